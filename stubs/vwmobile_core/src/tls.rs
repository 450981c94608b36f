//! TLS of the stand-in core: pins are base64 SHA-256 of a certificate's SubjectPublicKeyInfo; with
//! pins given, a chain is accepted when one of its certificates matches one of them.

use std::sync::Arc;

use base64::Engine;
use rustls::client::danger::{HandshakeSignatureValid, ServerCertVerified, ServerCertVerifier};
use rustls::crypto::{verify_tls12_signature, verify_tls13_signature, CryptoProvider};
use rustls::pki_types::{CertificateDer, ServerName, UnixTime};
use rustls::{DigitallySignedStruct, SignatureScheme};

use crate::{lokal, VwError};

#[derive(Debug)]
struct Pemeriksa {
    /// Empty: any certificate is accepted (tanpa_verifikasi_dev).
    pins: Vec<Vec<u8>>,
    penyedia: Arc<CryptoProvider>,
}

fn sidik_spki(cert: &CertificateDer<'_>) -> Option<Vec<u8>> {
    let (_, c) = x509_parser::parse_x509_certificate(cert.as_ref()).ok()?;
    Some(ring::digest::digest(&ring::digest::SHA256, c.tbs_certificate.subject_pki.raw).as_ref().to_vec())
}

impl ServerCertVerifier for Pemeriksa {
    fn verify_server_cert(
        &self,
        end_entity: &CertificateDer<'_>,
        intermediates: &[CertificateDer<'_>],
        _server_name: &ServerName<'_>,
        _ocsp: &[u8],
        _now: UnixTime,
    ) -> Result<ServerCertVerified, rustls::Error> {
        if self.pins.is_empty()
            || std::iter::once(end_entity)
                .chain(intermediates)
                .filter_map(sidik_spki)
                .any(|s| self.pins.contains(&s))
        {
            Ok(ServerCertVerified::assertion())
        } else {
            Err(rustls::Error::InvalidCertificate(rustls::CertificateError::ApplicationVerificationFailure))
        }
    }

    fn verify_tls12_signature(
        &self,
        message: &[u8],
        cert: &CertificateDer<'_>,
        dss: &DigitallySignedStruct,
    ) -> Result<HandshakeSignatureValid, rustls::Error> {
        verify_tls12_signature(message, cert, dss, &self.penyedia.signature_verification_algorithms)
    }

    fn verify_tls13_signature(
        &self,
        message: &[u8],
        cert: &CertificateDer<'_>,
        dss: &DigitallySignedStruct,
    ) -> Result<HandshakeSignatureValid, rustls::Error> {
        verify_tls13_signature(message, cert, dss, &self.penyedia.signature_verification_algorithms)
    }

    fn supported_verify_schemes(&self) -> Vec<SignatureScheme> {
        self.penyedia.signature_verification_algorithms.supported_schemes()
    }
}

/// None: the default web roots. Some: pins, or no verification at all for development.
pub(crate) fn konfigurasi(pins: &[String], tanpa_verifikasi_dev: bool) -> Result<Option<Arc<rustls::ClientConfig>>, VwError> {
    if pins.is_empty() && !tanpa_verifikasi_dev {
        return Ok(None);
    }
    let pins = if tanpa_verifikasi_dev {
        Vec::new()
    } else {
        pins.iter()
            .map(|p| base64::engine::general_purpose::STANDARD.decode(p).map_err(lokal))
            .collect::<Result<_, _>>()?
    };
    #[allow(deprecated)] // ring is the provider ureq brings
    let penyedia = Arc::new(rustls::crypto::ring::default_provider());
    let c = rustls::ClientConfig::builder_with_provider(penyedia.clone())
        .with_safe_default_protocol_versions()
        .map_err(lokal)?
        .dangerous()
        .with_custom_certificate_verifier(Arc::new(Pemeriksa { pins, penyedia }))
        .with_no_client_auth();
    Ok(Some(Arc::new(c)))
}

/// Whether a transport failure came from TLS (handshake, certificate or pin).
pub(crate) fn gagal_tls(e: &ureq::Transport) -> bool {
    let mut kini: Option<&(dyn std::error::Error + 'static)> = std::error::Error::source(e);
    while let Some(x) = kini {
        if x.is::<rustls::Error>() {
            return true;
        }
        if let Some(io) = x.downcast_ref::<std::io::Error>() {
            if io.get_ref().is_some_and(|i| i.is::<rustls::Error>()) {
                return true;
            }
        }
        kini = x.source();
    }
    false
}
