// Generates the Kotlin bindings for reference: cargo run --features=uniffi/cli --bin uniffi-bindgen -- generate ...
fn main() {
    uniffi::uniffi_bindgen_main()
}
