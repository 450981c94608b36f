#!/usr/bin/env python3
"""Android build step that Maven runs (no Gradle, no Android SDK here).

Unpacks the AARs that dependency:copy-dependencies left in target/aar/{main,test}: their classes.jar
and libs/*.jar go into target/classes (main) or target/test-classes (test), where kotlinc and surefire
read them. Debian's aapt then makes R.java for the app and every library package with resources (one
set of ids) and target/resources.ap_, and com/android/tools/test_config.properties tells Robolectric
where the manifest and resources are.

    python3 build-android.py <project dir>
"""
import glob
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PAKET = "id.velveto.pelanggan"


def bongkar_jar(data, tujuan):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for n in jar.namelist():
            if n.endswith("/") or n == "META-INF/MANIFEST.MF" or re.match(r"META-INF/.*\.(SF|RSA|DSA)$", n):
                continue
            jalur = os.path.join(tujuan, n)
            os.makedirs(os.path.dirname(jalur), exist_ok=True)
            with open(jalur, "wb") as f:
                f.write(jar.read(n))


def rapikan_nilai(teks):
    """What aapt v1 rejects in these libraries: <id name=.../>, android:lStar, windowSplashScreen* items."""
    teks = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', teks)
    teks = re.sub(r'<attr name="android:lStar"\s*/>', "", teks)
    return re.sub(r'<item name="android:windowSplashScreen[^"]*">[^<]*</item>', "", teks)


def main():
    akar = os.path.abspath(sys.argv[1])
    t = os.path.join(akar, "target")
    res_pustaka, paket_pustaka = [], []
    for jenis, tujuan in (("main", "classes"), ("test", "test-classes")):
        for aar in sorted(glob.glob(os.path.join(t, "aar", jenis, "*.aar"))):
            nama = os.path.basename(aar)[:-4]
            with zipfile.ZipFile(aar) as z:
                for n in z.namelist():
                    if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                        bongkar_jar(z.read(n), os.path.join(t, tujuan))
                res = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
                if jenis != "main" or not res:
                    continue
                paket = re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml")).group(1).decode()
                dir_res = os.path.join(t, "aar-res", nama)
                shutil.rmtree(dir_res, ignore_errors=True)
                for n in res:
                    jalur = os.path.join(dir_res, n)
                    os.makedirs(os.path.dirname(jalur), exist_ok=True)
                    data = z.read(n)
                    if re.match(r"res/values[^/]*/.*\.xml$", n):
                        data = rapikan_nilai(data.decode("utf-8")).encode("utf-8")
                    with open(jalur, "wb") as f:
                        f.write(data)
                res_pustaka.append(os.path.join(dir_res, "res"))
                if paket not in paket_pustaka:
                    paket_pustaka.append(paket)

    gen = os.path.join(t, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(os.path.join(t, "assets"), exist_ok=True)
    perintah = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", os.path.join(akar, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
                "-S", os.path.join(akar, "src/main/res")]
    for r in res_pustaka:
        perintah += ["-S", r]
    perintah += ["-J", gen, "-F", os.path.join(t, "resources.ap_"), "--extra-packages", ":".join(paket_pustaka)]
    subprocess.run(perintah, check=True)

    # core reads ColorStateListItem_android_lStar, whose attr aapt v1 can't take: the index of lStar.
    for r in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
        with open(r, encoding="utf-8") as f:
            isi = f.read()
        isi = re.sub(r"(public static final int ColorStateListItem_lStar=(\d+);)",
                     r"\1\n        public static final int ColorStateListItem_android_lStar=\2;", isi)
        with open(r, "w", encoding="utf-8") as f:
            f.write(isi)

    konfig = os.path.join(t, "test-classes", "com", "android", "tools")
    os.makedirs(konfig, exist_ok=True)
    with open(os.path.join(konfig, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write(f"android_merged_manifest={akar}/src/main/AndroidManifest.xml\n"
                f"android_resource_apk={t}/resources.ap_\n"
                f"android_merged_assets={t}/assets\n"
                f"android_custom_package={PAKET}\n")


if __name__ == "__main__":
    main()
