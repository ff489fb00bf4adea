-- Stand-in for the call service's XMPP (Openfire) server: a local Prosody, loopback only.
-- Used by the tests (XmppServer in stubs/server) and the start command; @PORT@ and @DATA@ are
-- filled in when it is started, into a copy in its own data folder.
run_as_root = true
certificates = "@DATA@"
pidfile = "@DATA@/prosody.pid"
data_path = "@DATA@"
interfaces = { "127.0.0.1" }
c2s_ports = { @PORT@ }
s2s_ports = { }
http_ports = { }
https_ports = { }
component_ports = { }
log = { info = "@DATA@/prosody.log" }
modules_enabled = { "roster", "saslauth", "disco", "ping", "register", "smacks", "posix" }
modules_disabled = { "s2s", "tls", "offline" }
authentication = "internal_plain"
storage = "internal"
-- The library logs in with SASL PLAIN and "TLS if possible"; no certificate is set up here.
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
-- The stand-in HTTP server creates each account by in-band registration when it logs a user in.
allow_registration = true
min_seconds_between_registrations = 0
registration_throttle_max = 100000
VirtualHost "localhost"
