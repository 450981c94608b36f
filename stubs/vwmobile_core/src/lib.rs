//! STAND-IN: replacement of the maker's native core `vwmobile_core`, which can't be had here.
//! Written from the app's callers (the UniFFI Kotlin bindings in uniffi.vwmobile_core, VwRepo,
//! KeadaanSesi, LoginScreen's error texts, BannerCache, Pemasang, VwApp): each VwClient call is one
//! JSON request to the portal (stubs/portal stands in for it), with pins, a token store, a SQLite
//! answer cache and address discovery. The environment variable VW_PORTAL points the URLs the app
//! names at this machine.

use std::sync::{Arc, Mutex};
use std::time::{Duration, SystemTime, UNIX_EPOCH};

use serde::{de::DeserializeOwned, Deserialize, Serialize};
use serde_json::{json, Value};

mod tls;

uniffi::setup_scaffolding!();

/// Where the app keeps its token; implemented by the app (KeystoreTokenStore).
#[uniffi::export(callback_interface)]
pub trait TokenStore: Send + Sync {
    fn ambil(&self) -> Option<String>;
    fn simpan(&self, token: String);
    fn hapus(&self);
}

#[derive(Debug, uniffi::Error)]
pub enum VwError {
    Jaringan { pesan: String },
    AuthKedaluwarsa,
    SertifikatDitolak { pesan: String },
    Ditolak { kode: u16, pesan: String },
    Server { kode: u16, pesan: String },
    Lokal { pesan: String },
}

impl std::fmt::Display for VwError {
    fn fmt(&self, f: &mut std::fmt::Formatter<'_>) -> std::fmt::Result {
        write!(f, "{self:?}")
    }
}

impl std::error::Error for VwError {}

fn lokal(e: impl std::fmt::Display) -> VwError {
    VwError::Lokal { pesan: e.to_string() }
}

#[derive(Serialize, Deserialize, uniffi::Record)]
pub struct Perangkat {
    pub merek: Option<String>,
    pub model: Option<String>,
    pub soc: Option<String>,
    pub ram_mb: Option<i32>,
    pub os_versi: Option<String>,
    pub os_sdk: Option<i32>,
    pub os_patch: Option<String>,
    pub perangkat_id: Option<String>,
    pub integritas: Option<String>,
    pub app_versi: Option<String>,
}

#[derive(Serialize, Deserialize, uniffi::Record)]
pub struct Titik {
    pub lat: f64,
    pub lon: f64,
    pub akurasi_m: Option<f32>,
}

#[derive(Deserialize, uniffi::Record)]
pub struct Sesi {
    pub email: String,
    pub nama: Option<String>,
    pub boards: Vec<String>,
}

#[derive(Deserialize, uniffi::Record)]
pub struct Akun {
    pub email: String,
    pub nama: Option<String>,
    pub boards: Vec<String>,
}

#[derive(Deserialize, uniffi::Record)]
pub struct Kunci {
    pub kunci: String,
    pub n: i64,
}

#[derive(Deserialize, uniffi::Record)]
pub struct ModulAktif {
    pub module: String,
    pub kelas: Vec<String>,
}

#[derive(Deserialize, uniffi::Record)]
pub struct Beranda {
    pub board: String,
    pub name: Option<String>,
    pub kota: Option<String>,
    pub online: bool,
    pub total_hari_ini: i64,
    pub odol_over: i64,
    pub odol_total: i64,
    pub golongan: Vec<Kunci>,
    pub kelas: Vec<Kunci>,
    pub modul_aktif: Vec<ModulAktif>,
    pub dari_cache: bool,
    pub usia_ms: i64,
}

#[derive(Deserialize, uniffi::Record)]
pub struct RollupBaris {
    pub jam_ms: i64,
    pub modul: String,
    pub kunci: String,
    pub n: i64,
}

#[derive(Deserialize, uniffi::Record)]
pub struct Laporan {
    pub board: String,
    pub dari_ms: i64,
    pub sampai_ms: i64,
    pub rows: Vec<RollupBaris>,
    pub dari_cache: bool,
    pub usia_ms: i64,
}

#[derive(Deserialize, uniffi::Record)]
pub struct Peristiwa {
    pub event_id: String,
    pub ts_ms: i64,
    pub modul: String,
    pub golongan: Option<u8>,
    pub n_axle: Option<u8>,
    pub kelas: Option<String>,
    pub odol_over: Option<bool>,
    pub confidence: f32,
    pub time_sync: String,
}

#[derive(Deserialize, uniffi::Record)]
pub struct HalamanPeristiwa {
    pub items: Vec<Peristiwa>,
    pub next_before: Option<String>,
    pub dari_cache: bool,
    pub usia_ms: i64,
}

#[derive(Deserialize, uniffi::Record)]
pub struct Notifikasi {
    pub jenis: String,
    pub board: String,
    pub ts_ms: i64,
    pub detail: String,
}

#[derive(Deserialize, uniffi::Record)]
pub struct SesiLive {
    pub url: String,
    pub berlaku_ms: i64,
}

#[derive(Serialize, Deserialize, uniffi::Record)]
pub struct KameraKatalog {
    pub name: String,
    pub loc: String,
    pub url: String,
    pub status: Option<String>,
    pub keandalan_persen: Option<f64>,
    pub snapshot: bool,
    pub dapat_diputar: bool,
}

#[derive(Deserialize, uniffi::Record)]
pub struct TrenBaris {
    pub bucket_ms: i64,
    pub modul: String,
    pub kunci: String,
    pub n: i64,
}

#[derive(Deserialize, uniffi::Record)]
pub struct Tren {
    pub bucket_ms: i64,
    pub dari_ms: i64,
    pub sampai_ms: i64,
    pub rows: Vec<TrenBaris>,
}

#[derive(Deserialize, uniffi::Record)]
pub struct SesiPerangkat {
    pub token_hash: String,
    pub device_label: Option<String>,
    pub created_ms: i64,
    pub last_used_ms: i64,
    pub ini: bool,
    pub aktif: bool,
}

#[derive(Deserialize, uniffi::Record)]
pub struct JaminanAkurasi {
    pub board: String,
    pub name: Option<String>,
    pub kota: Option<String>,
    pub image_version: String,
    pub model_sha256: String,
    pub config_hash: String,
    pub config_assigned: Option<String>,
    pub drift: bool,
    pub last_seen_ms: i64,
    pub dari_cache: bool,
    pub usia_ms: i64,
}

#[derive(Deserialize, uniffi::Record)]
pub struct Pembaruan {
    pub version_code: u32,
    pub version_name: String,
    pub url: String,
    pub wajib: bool,
    pub sha256: Option<String>,
    pub catatan_id: String,
    pub catatan_en: String,
}

fn sekarang_ms() -> i64 {
    SystemTime::now().duration_since(UNIX_EPOCH).map(|d| d.as_millis() as i64).unwrap_or(0)
}

/// Whether a URL already names this machine (loopback), so VW_PORTAL leaves it as it is.
fn di_mesin_ini(url: &str) -> bool {
    let host = url.split("://").nth(1).unwrap_or("");
    host.starts_with("127.") || host.starts_with("localhost") || host.starts_with("[::1]")
}

/// With VW_PORTAL set, the scheme, host and port of a URL the app names are replaced by it.
fn arahkan(url: &str) -> String {
    match std::env::var("VW_PORTAL") {
        Ok(portal) if !portal.is_empty() && !di_mesin_ini(url) => {
            let sisa = url.split("://").nth(1).unwrap_or(url);
            let jalur = sisa.find('/').map(|i| &sisa[i..]).unwrap_or("");
            format!("{}{}", portal.trim_end_matches('/'), jalur)
        }
        _ => url.to_string(),
    }
}

fn agen(tls: Option<Arc<rustls::ClientConfig>>) -> ureq::Agent {
    let mut b = ureq::AgentBuilder::new()
        .timeout_connect(Duration::from_secs(5))
        .timeout(Duration::from_secs(20));
    if let Some(c) = tls {
        b = b.tls_config(c);
    }
    b.build()
}

fn galat_transport(e: ureq::Transport) -> VwError {
    if tls::gagal_tls(&e) {
        VwError::SertifikatDitolak { pesan: e.to_string() }
    } else {
        VwError::Jaringan { pesan: e.to_string() }
    }
}

#[derive(uniffi::Object)]
pub struct VwClient {
    alamat: Mutex<String>,
    bahasa: Mutex<String>,
    agen: ureq::Agent,
    token: Box<dyn TokenStore>,
    url_penemuan: Option<String>,
    cache: Option<Mutex<rusqlite::Connection>>,
}

#[uniffi::export]
impl VwClient {
    #[uniffi::constructor]
    pub fn new(
        base_url: String,
        pins: Vec<String>,
        tanpa_verifikasi_dev: bool,
        cache_path: Option<String>,
        token_store: Box<dyn TokenStore>,
        url_penemuan: Option<String>,
    ) -> Result<Arc<Self>, VwError> {
        let cache = match cache_path {
            Some(p) => {
                let c = rusqlite::Connection::open(p).map_err(lokal)?;
                c.execute_batch(
                    "CREATE TABLE IF NOT EXISTS jawaban (kunci TEXT PRIMARY KEY, isi TEXT NOT NULL, waktu_ms INTEGER NOT NULL)",
                )
                .map_err(lokal)?;
                Some(Mutex::new(c))
            }
            None => None,
        };
        let klien = VwClient {
            alamat: Mutex::new(arahkan(&base_url)),
            bahasa: Mutex::new(String::new()),
            agen: agen(tls::konfigurasi(&pins, tanpa_verifikasi_dev)?),
            token: token_store,
            url_penemuan: url_penemuan.map(|u| arahkan(&u)),
            cache,
        };
        // An address found by discovery earlier stays in use.
        if let Some((isi, _)) = klien.cache_baca("alamat") {
            if let Some(a) = serde_json::from_str::<Value>(&isi).ok().and_then(|v| v.as_str().map(String::from)) {
                *klien.alamat.lock().unwrap() = a;
            }
        }
        Ok(Arc::new(klien))
    }

    /// The portal address in use.
    pub fn alamat(&self) -> String {
        self.alamat.lock().unwrap().clone()
    }

    /// The language tag sent as Accept-Language, so the portal's messages follow it.
    pub fn atur_bahasa(&self, tag: String) {
        *self.bahasa.lock().unwrap() = tag;
    }

    pub fn punya_token(&self) -> bool {
        self.token.ambil().is_some()
    }

    /// Fetches the discovery JSON, switches to the address it names and keeps it.
    pub fn segarkan_alamat(&self) -> bool {
        let Some(url) = &self.url_penemuan else { return false };
        let baru = self
            .agen
            .get(url)
            .call()
            .ok()
            .and_then(|r| r.into_json::<Value>().ok())
            .and_then(|v| v["alamat"].as_str().map(|a| a.trim_end_matches('/').to_string()));
        match baru {
            Some(a) if !a.is_empty() => {
                self.cache_tulis("alamat", &json!(a).to_string());
                *self.alamat.lock().unwrap() = a;
                true
            }
            _ => false,
        }
    }

    pub fn login(&self, email: String, sandi: String, device_label: Option<String>) -> Result<Sesi, VwError> {
        let v = self.minta("login", json!({"email": email, "sandi": sandi, "device_label": device_label}), false)?;
        let token = v["token"].as_str().ok_or_else(|| lokal("jawaban tanpa token"))?.to_string();
        let sesi = serde_json::from_value(v).map_err(lokal)?;
        self.token.simpan(token);
        Ok(sesi)
    }

    /// Tells the portal, and forgets the token even when the portal refuses.
    pub fn logout(&self) -> Result<(), VwError> {
        let hasil = self.minta("logout", json!({}), true);
        self.token.hapus();
        hasil.map(|_| ())
    }

    pub fn me(&self) -> Result<Akun, VwError> {
        self.ambil("me", json!({}))
    }

    pub fn beranda(&self, board: String, tz_menit: Option<i64>) -> Result<Beranda, VwError> {
        self.ambil_bercache("beranda", json!({"board": board, "tz_menit": tz_menit}))
    }

    pub fn jaminan(&self, board: String) -> Result<JaminanAkurasi, VwError> {
        self.ambil_bercache("jaminan", json!({"board": board}))
    }

    pub fn laporan(&self, board: String, dari_ms: i64, sampai_ms: i64) -> Result<Laporan, VwError> {
        self.ambil_bercache("laporan", json!({"board": board, "dari_ms": dari_ms, "sampai_ms": sampai_ms}))
    }

    pub fn peristiwa(
        &self,
        board: String,
        before: Option<String>,
        limit: u32,
        dari_ms: Option<i64>,
        sampai_ms: Option<i64>,
    ) -> Result<HalamanPeristiwa, VwError> {
        self.ambil_bercache(
            "peristiwa",
            json!({"board": board, "before": before, "limit": limit, "dari_ms": dari_ms, "sampai_ms": sampai_ms}),
        )
    }

    pub fn jejak(&self, pakai_ms: i64, perangkat: Option<Perangkat>, lokasi: Option<Titik>) -> Result<(), VwError> {
        self.minta("jejak", json!({"pakai_ms": pakai_ms, "perangkat": perangkat, "lokasi": lokasi}), true)
            .map(|_| ())
    }

    pub fn katalog_kamera(&self) -> Result<Vec<KameraKatalog>, VwError> {
        self.ambil("kamera", json!({}))
    }

    pub fn pindah_kamera(&self, board: String, kamera: KameraKatalog) -> Result<(), VwError> {
        self.minta("kamera/pindah", json!({"board": board, "kamera": kamera}), true).map(|_| ())
    }

    pub fn live_sesi(&self, board: String) -> Result<SesiLive, VwError> {
        self.ambil("live", json!({"board": board}))
    }

    pub fn notifikasi(&self) -> Result<Vec<Notifikasi>, VwError> {
        self.ambil("notifikasi", json!({}))
    }

    pub fn sesi_perangkat(&self) -> Result<Vec<SesiPerangkat>, VwError> {
        self.ambil("sesi", json!({}))
    }

    pub fn revoke_sesi(&self, token_hash: String) -> Result<(), VwError> {
        self.minta("sesi/cabut", json!({"token_hash": token_hash}), true).map(|_| ())
    }

    pub fn tren(&self, board: String, menit: u32) -> Result<Tren, VwError> {
        self.ambil("tren", json!({"board": board, "menit": menit}))
    }
}

impl VwClient {
    /// One JSON request to the portal. `bertoken`: the stored token goes as a bearer header, and
    /// a 401 then means the session has expired.
    fn minta(&self, jalur: &str, badan: Value, bertoken: bool) -> Result<Value, VwError> {
        let url = format!("{}/v1/{}", self.alamat(), jalur);
        let mut req = self.agen.post(&url);
        let token = if bertoken { self.token.ambil() } else { None };
        if let Some(t) = &token {
            req = req.set("Authorization", &format!("Bearer {t}"));
        }
        let bahasa = self.bahasa.lock().unwrap().clone();
        if !bahasa.is_empty() {
            req = req.set("Accept-Language", &bahasa);
        }
        match req.send_json(badan) {
            Ok(r) => r.into_json::<Value>().map_err(lokal),
            Err(ureq::Error::Status(kode, r)) => {
                let pesan = r
                    .into_json::<Value>()
                    .ok()
                    .and_then(|v| v["pesan"].as_str().map(String::from))
                    .unwrap_or_else(|| format!("HTTP {kode}"));
                Err(match kode {
                    401 if token.is_some() => VwError::AuthKedaluwarsa,
                    500.. => VwError::Server { kode, pesan },
                    _ => VwError::Ditolak { kode, pesan },
                })
            }
            Err(ureq::Error::Transport(t)) => Err(galat_transport(t)),
        }
    }

    fn ambil<T: DeserializeOwned>(&self, jalur: &str, badan: Value) -> Result<T, VwError> {
        serde_json::from_value(self.minta(jalur, badan, true)?).map_err(lokal)
    }

    /// A read whose last good answer is kept: when the portal can't be reached, that answer comes
    /// back marked dari_cache with its age.
    fn ambil_bercache<T: DeserializeOwned>(&self, jalur: &str, badan: Value) -> Result<T, VwError> {
        let kunci = format!("{jalur}:{badan}");
        let (mut v, usia) = match self.minta(jalur, badan, true) {
            Ok(v) => {
                self.cache_tulis(&kunci, &v.to_string());
                (v, None)
            }
            Err(e @ (VwError::Jaringan { .. } | VwError::Server { .. })) => match self.cache_baca(&kunci) {
                Some((isi, waktu)) => {
                    (serde_json::from_str(&isi).map_err(lokal)?, Some((sekarang_ms() - waktu).max(1)))
                }
                None => return Err(e),
            },
            Err(e) => return Err(e),
        };
        v["dari_cache"] = json!(usia.is_some());
        v["usia_ms"] = json!(usia.unwrap_or(0));
        serde_json::from_value(v).map_err(lokal)
    }

    fn cache_baca(&self, kunci: &str) -> Option<(String, i64)> {
        let c = self.cache.as_ref()?.lock().unwrap();
        c.query_row("SELECT isi, waktu_ms FROM jawaban WHERE kunci = ?1", [kunci], |r| Ok((r.get(0)?, r.get(1)?)))
            .ok()
    }

    fn cache_tulis(&self, kunci: &str, isi: &str) {
        if let Some(c) = &self.cache {
            let _ = c.lock().unwrap().execute(
                "INSERT OR REPLACE INTO jawaban (kunci, isi, waktu_ms) VALUES (?1, ?2, ?3)",
                rusqlite::params![kunci, isi, sekarang_ms()],
            );
        }
    }
}

/// Fetches the update JSON; an update only when its version code is above the installed one.
#[uniffi::export]
pub fn periksa_pembaruan(url: String, version_code_terpasang: u32) -> Option<Pembaruan> {
    let p: Pembaruan = agen(None).get(&arahkan(&url)).call().ok()?.into_json().ok()?;
    (p.version_code > version_code_terpasang).then_some(p)
}

/// Only an absolute https URL with a host and no user info may be downloaded.
#[uniffi::export]
pub fn url_unduhan_sah(url: String) -> bool {
    let Some(sisa) = url.get(..8).filter(|s| s.eq_ignore_ascii_case("https://")).map(|_| &url[8..]) else {
        return false;
    };
    let otoritas = sisa.split(['/', '?', '#']).next().unwrap_or("");
    let host = otoritas.rsplit_once(':').map(|(h, _)| h).unwrap_or(otoritas);
    !otoritas.contains('@') && !host.is_empty()
}
