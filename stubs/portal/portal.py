#!/usr/bin/env python3
"""STAND-IN for the Velveto portal server, which can't be had here (Python 3 standard library only).

Serves what the replacement core (stubs/vwmobile_core) calls: POST /v1/<call> with JSON, a bearer
token from login; GET /alamat.json (address discovery), GET /versi.json (update offer), the APK it
offers, and the live streams it names. Plain http on one port, https on a second one with a
certificate for 127.0.0.1/localhost signed by ca.pem (the app ships that CA as res/raw/ca_portal).
Every answer is computed from data.json (accounts, boards, events with times in minutes before the
server's start, cameras, notifications); messages follow Accept-Language (Indonesian / English).
GET /uji/keadaan shows what was kept (usage reports, camera moves, stream requests) for tests, and
POST /uji/henti stops the server.

    python3 stubs/portal/portal.py [--http 18992] [--https 18993] [--sesi FILE]
"""
import argparse
import collections
import hashlib
import io
import json
import os
import secrets
import ssl
import threading
import time
import zipfile
from datetime import datetime, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DI_SINI = os.path.dirname(os.path.abspath(__file__))
JAM_MS = 3_600_000

PESAN = {
    "id": {
        "sandi_salah": "Email atau sandi salah",
        "sesi_habis": "Sesi tidak berlaku",
        "board_asing": "Board tidak ada di akun ini",
        "kamera_asing": "Kamera tidak ada di akun ini",
        "sesi_asing": "Sesi tidak ditemukan",
        "akun_nonaktif": "Akun dinonaktifkan",
        "tak_dikenal": "Permintaan tidak dikenal",
    },
    "en": {
        "sandi_salah": "Wrong email or password",
        "sesi_habis": "Session is no longer valid",
        "board_asing": "Board is not in this account",
        "kamera_asing": "Camera is not in this account",
        "sesi_asing": "Session not found",
        "akun_nonaktif": "Account is disabled",
        "tak_dikenal": "Unknown request",
    },
}


def sekarang_ms():
    return int(time.time() * 1000)


class Galat(Exception):
    def __init__(self, kode, kunci):
        super().__init__(kunci)
        self.kode, self.kunci = kode, kunci


class Portal:
    def __init__(self, data, port_https, berkas_sesi=None):
        self.data = data
        self.port_https = port_https
        self.mulai_ms = sekarang_ms()
        self.kunci = threading.Lock()
        # token -> {email, device_label, created_ms, last_used_ms, aktif}; kept in berkas_sesi, if
        # given, so sessions outlive a restart.
        self.berkas_sesi = berkas_sesi
        self.token = {}
        if berkas_sesi and os.path.exists(berkas_sesi):
            with open(berkas_sesi, encoding="utf-8") as f:
                self.token = json.load(f)
        self.jejak = []
        self.pindah = {}
        self.tayang = []
        self.apk = self._buat_apk()
        self.acara = {b: self._acara(b, v["acara"]) for b, v in data["boards"].items()}

    def _acara(self, board, daftar):
        """Events newest first: [menit_lalu, modul, kunci, n_axle, confidence, time_sync]."""
        hasil = []
        for i, (menit, modul, kunci, sumbu, yakin, sinkron) in enumerate(daftar):
            hasil.append({
                "event_id": f"{board}-{i:04d}",
                "ts_ms": self.mulai_ms - menit * 60_000,
                "modul": modul,
                "golongan": kunci if modul == "axle_golongan" else None,
                "n_axle": sumbu if modul != "kategori_hitung" else None,
                "kelas": kunci if modul == "kategori_hitung" else None,
                "odol_over": kunci if modul == "odol" else None,
                "confidence": yakin,
                "time_sync": sinkron,
            })
        return sorted(hasil, key=lambda a: (-a["ts_ms"], a["event_id"]))

    def simpan_sesi(self):
        if self.berkas_sesi:
            with open(self.berkas_sesi, "w", encoding="utf-8") as f:
                json.dump(self.token, f)

    def _buat_apk(self):
        """A small APK (a ZIP with a manifest) built at start; its SHA-256 goes into versi.json."""
        isi = io.BytesIO()
        with zipfile.ZipFile(isi, "w") as z:
            p = self.data["pembaruan"]
            z.writestr("AndroidManifest.xml", f"versionCode={p['version_code']} versionName={p['version_name']}\n")
        return isi.getvalue()

    # ---- helpers ----

    def akun(self, email):
        return next((a for a in self.data["akun"] if a["email"].lower() == email.lower()), None)

    def board(self, sesi, board):
        if board not in self.akun(sesi["email"])["boards"]:
            raise Galat(403, "board_asing")
        return self.data["boards"][board]

    @staticmethod
    def kunci_seri(a):
        if a["modul"] == "axle_golongan":
            return str(a["golongan"])
        if a["modul"] == "odol":
            return "over" if a["odol_over"] else "wajar"
        return a["kelas"]

    def dalam(self, board, dari, sampai):
        return [a for a in self.acara[board] if dari <= a["ts_ms"] < sampai]

    # ---- calls ----

    def login(self, b, _sesi, _token):
        a = self.akun(b.get("email", ""))
        if a is None or a["sandi"] != b.get("sandi"):
            raise Galat(401, "sandi_salah")
        if a.get("nonaktif"):
            raise Galat(403, "akun_nonaktif")
        token = secrets.token_hex(24)
        kini = sekarang_ms()
        self.token[token] = {"email": a["email"], "device_label": b.get("device_label"),
                             "created_ms": kini, "last_used_ms": kini, "aktif": True}
        self.simpan_sesi()
        return {"token": token, "email": a["email"], "nama": a["nama"], "boards": a["boards"]}

    def me(self, _b, sesi, _token):
        a = self.akun(sesi["email"])
        return {"email": a["email"], "nama": a["nama"], "boards": a["boards"]}

    def logout(self, _b, sesi, _token):
        sesi["aktif"] = False
        self.simpan_sesi()
        return {}

    def beranda(self, b, sesi, _token):
        d = self.board(sesi, b["board"])
        tz = b.get("tz_menit")
        zona = timezone(timedelta(minutes=tz)) if tz is not None else None
        kini = datetime.now(zona).astimezone(zona)
        tengah_malam = int(kini.replace(hour=0, minute=0, second=0, microsecond=0).timestamp() * 1000)
        hari_ini = self.dalam(b["board"], tengah_malam, sekarang_ms() + 1)
        odol = [a for a in hari_ini if a["modul"] == "odol"]
        gol = collections.Counter(str(a["golongan"]) for a in hari_ini if a["modul"] == "axle_golongan")
        kelas = collections.Counter(a["kelas"] for a in hari_ini if a["modul"] == "kategori_hitung")
        return {
            "board": b["board"], "name": d["name"], "kota": d["kota"], "online": d["online"],
            "total_hari_ini": len(hari_ini),
            "odol_over": sum(1 for a in odol if a["odol_over"]), "odol_total": len(odol),
            "golongan": [{"kunci": k, "n": n} for k, n in sorted(gol.items())],
            "kelas": [{"kunci": k, "n": n} for k, n in sorted(kelas.items())],
            "modul_aktif": d["modul_aktif"],
        }

    def jaminan(self, b, sesi, _token):
        d = self.board(sesi, b["board"])
        j = d["jaminan"]
        terakhir = max((a["ts_ms"] for a in self.acara[b["board"]]), default=0)
        return {"board": b["board"], "name": d["name"], "kota": d["kota"], **j,
                "drift": j["config_assigned"] is not None and j["config_assigned"] != j["config_hash"],
                "last_seen_ms": terakhir}

    def laporan(self, b, sesi, _token):
        self.board(sesi, b["board"])
        hitung = collections.Counter(
            (a["ts_ms"] - a["ts_ms"] % JAM_MS, a["modul"], self.kunci_seri(a))
            for a in self.dalam(b["board"], b["dari_ms"], b["sampai_ms"]))
        return {"board": b["board"], "dari_ms": b["dari_ms"], "sampai_ms": b["sampai_ms"],
                "rows": [{"jam_ms": j, "modul": m, "kunci": k, "n": n} for (j, m, k), n in sorted(hitung.items())]}

    def peristiwa(self, b, sesi, _token):
        self.board(sesi, b["board"])
        dari = b.get("dari_ms")
        sampai = b.get("sampai_ms")
        semua = [a for a in self.acara[b["board"]]
                 if (dari is None or a["ts_ms"] >= dari) and (sampai is None or a["ts_ms"] <= sampai)]
        mulai = 0
        if b.get("before"):
            mulai = next((i + 1 for i, a in enumerate(semua) if a["event_id"] == b["before"]), len(semua))
        batas = max(1, int(b.get("limit") or 50))
        items = semua[mulai:mulai + batas]
        lagi = mulai + batas < len(semua)
        return {"items": items, "next_before": items[-1]["event_id"] if lagi and items else None}

    def tren(self, b, sesi, _token):
        self.board(sesi, b["board"])
        menit = max(1, int(b["menit"]))
        ember = 60_000
        sampai = sekarang_ms()
        dari = sampai - menit * 60_000
        hitung = collections.Counter(
            (dari + (a["ts_ms"] - dari) // ember * ember, a["modul"], self.kunci_seri(a))
            for a in self.dalam(b["board"], dari, sampai + 1))
        return {"bucket_ms": ember, "dari_ms": dari, "sampai_ms": sampai,
                "rows": [{"bucket_ms": t, "modul": m, "kunci": k, "n": n} for (t, m, k), n in sorted(hitung.items())]}

    def notifikasi(self, _b, sesi, _token, bahasa):
        boards = self.akun(sesi["email"])["boards"]
        daftar = [{"jenis": n["jenis"], "board": n["board"], "ts_ms": self.mulai_ms - n["menit_lalu"] * 60_000,
                   "detail": n["detail_" + bahasa]} for n in self.data["notifikasi"] if n["board"] in boards]
        return sorted(daftar, key=lambda n: -n["ts_ms"])

    def kamera(self, _b, sesi, _token):
        hasil = []
        for board in self.akun(sesi["email"])["boards"]:
            for k in self.data["boards"][board]["kamera"]:
                hasil.append({**{x: y for x, y in k.items() if x != "id"},
                              "url": f"https://127.0.0.1:{self.port_https}/tayang/kamera/{k['id']}.mp4"})
        return hasil

    def kamera_pindah(self, b, sesi, token):
        self.board(sesi, b["board"])
        url = b["kamera"]["url"]
        if not any(k["url"] == url for k in self.kamera(b, sesi, token)):
            raise Galat(404, "kamera_asing")
        self.pindah[b["board"]] = url
        return {}

    def live(self, b, sesi, _token):
        self.board(sesi, b["board"])
        return {"url": f"https://127.0.0.1:{self.port_https}/tayang/board/{b['board']}/{secrets.token_hex(8)}.mp4",
                "berlaku_ms": sekarang_ms() + 10 * 60_000}

    def sesi(self, _b, sesi, token):
        return [{"token_hash": hashlib.sha256(t.encode()).hexdigest()[:16], "device_label": s["device_label"],
                 "created_ms": s["created_ms"], "last_used_ms": s["last_used_ms"], "ini": t == token, "aktif": s["aktif"]}
                for t, s in self.token.items() if s["email"] == sesi["email"] and s["aktif"]]

    def sesi_cabut(self, b, sesi, _token):
        for t, s in self.token.items():
            if s["email"] == sesi["email"] and s["aktif"] and hashlib.sha256(t.encode()).hexdigest()[:16] == b["token_hash"]:
                s["aktif"] = False
                self.simpan_sesi()
                return {}
        raise Galat(404, "sesi_asing")

    def jejak_(self, b, sesi, _token):
        self.jejak.append({"email": sesi["email"], "pakai_ms": b["pakai_ms"],
                           "perangkat": b.get("perangkat"), "lokasi": b.get("lokasi"), "ts_ms": sekarang_ms()})
        return {}

    def panggil(self, nama, badan, token, bahasa):
        cara = {
            "login": self.login, "me": self.me, "logout": self.logout, "beranda": self.beranda,
            "jaminan": self.jaminan, "laporan": self.laporan, "peristiwa": self.peristiwa, "tren": self.tren,
            "notifikasi": lambda b, s, t: self.notifikasi(b, s, t, bahasa), "kamera": self.kamera,
            "kamera/pindah": self.kamera_pindah, "live": self.live, "sesi": self.sesi,
            "sesi/cabut": self.sesi_cabut, "jejak": self.jejak_,
        }.get(nama)
        if cara is None:
            raise Galat(404, "tak_dikenal")
        with self.kunci:
            sesi = None
            if nama != "login":
                sesi = self.token.get(token or "")
                if sesi is None or not sesi["aktif"]:
                    raise Galat(401, "sesi_habis")
                sesi["last_used_ms"] = sekarang_ms()
            return cara(badan, sesi, token)

    def versi(self):
        p = self.data["pembaruan"]
        return {**p, "url": f"https://127.0.0.1:{self.port_https}/unduh/velveto-{p['version_name']}.apk",
                "sha256": hashlib.sha256(self.apk).hexdigest()}


def penangan(portal):
    class Penangan(BaseHTTPRequestHandler):
        protocol_version = "HTTP/1.1"

        def log_message(self, fmt, *args):
            pass

        def kirim(self, kode, isi, jenis="application/json"):
            if not isinstance(isi, bytes):
                isi = json.dumps(isi).encode()
            self.send_response(kode)
            self.send_header("Content-Type", jenis)
            self.send_header("Content-Length", str(len(isi)))
            self.end_headers()
            self.wfile.write(isi)

        def alamat_sendiri(self):
            skema = "https" if isinstance(self.connection, ssl.SSLSocket) else "http"
            return f"{skema}://{self.headers.get('Host', '127.0.0.1')}"

        def do_GET(self):
            jalur = self.path.split("?")[0]
            if jalur == "/alamat.json":
                self.kirim(200, {"alamat": self.alamat_sendiri()})
            elif jalur == "/versi.json":
                self.kirim(200, portal.versi())
            elif jalur.startswith("/unduh/") and jalur.endswith(".apk"):
                self.kirim(200, portal.apk, "application/vnd.android.package-archive")
            elif jalur.startswith("/tayang/"):
                with portal.kunci:
                    portal.tayang.append(jalur)
                self.kirim(404, b"", "video/mp4")
            elif jalur == "/uji/keadaan":
                with portal.kunci:
                    self.kirim(200, {"jejak": portal.jejak, "pindah": portal.pindah, "tayang": portal.tayang})
            else:
                self.kirim(404, {"pesan": "?"})

        def do_POST(self):
            if self.path == "/uji/henti":  # tests stop the stand-in to see an unreachable portal
                self.kirim(200, {})
                self.wfile.flush()
                os._exit(0)
            bahasa = "en" if self.headers.get("Accept-Language", "").lower().startswith("en") else "id"
            panjang = int(self.headers.get("Content-Length") or 0)
            try:
                badan = json.loads(self.rfile.read(panjang) or b"{}")
                if not self.path.startswith("/v1/"):
                    raise Galat(404, "tak_dikenal")
                otorisasi = self.headers.get("Authorization", "")
                token = otorisasi[7:] if otorisasi.startswith("Bearer ") else None
                self.kirim(200, portal.panggil(self.path[4:], badan, token, bahasa))
            except Galat as g:
                self.kirim(g.kode, {"pesan": PESAN[bahasa][g.kunci]})
            except (KeyError, TypeError, ValueError) as e:
                self.kirim(400, {"pesan": f"{PESAN[bahasa]['tak_dikenal']}: {e}"})

    return Penangan


def main():
    p = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    p.add_argument("--http", type=int, default=18992)
    p.add_argument("--https", type=int, default=18993)
    p.add_argument("--data", default=os.path.join(DI_SINI, "data.json"))
    p.add_argument("--sesi", help="file that keeps the sessions across restarts")
    arg = p.parse_args()
    with open(arg.data, encoding="utf-8") as f:
        portal = Portal(json.load(f), arg.https, arg.sesi)
    h = penangan(portal)
    biasa = ThreadingHTTPServer(("127.0.0.1", arg.http), h)
    aman = ThreadingHTTPServer(("127.0.0.1", arg.https), h)
    konteks = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    konteks.load_cert_chain(os.path.join(DI_SINI, "server.pem"), os.path.join(DI_SINI, "server.key"))
    aman.socket = konteks.wrap_socket(aman.socket, server_side=True)
    threading.Thread(target=aman.serve_forever, daemon=True).start()
    print(f"portal stand-in: http://127.0.0.1:{arg.http} https://127.0.0.1:{arg.https}", flush=True)
    biasa.serve_forever()


if __name__ == "__main__":
    main()
