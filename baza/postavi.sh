#!/usr/bin/env bash
# Run as root: installs PostgreSQL when the server is missing, starts it, creates afresh the role and
# the database that config_db.properties names, and loads baza/schema.sql into it.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! compgen -G "/usr/lib/postgresql/*/bin/postgres" >/dev/null; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql
fi
# A server that was killed, not stopped, leaves its socket lock behind; a new one refuses to start
# while another process holds the PID written in it.
if ! pg_isready -q; then
    rm -f /var/run/postgresql/.s.PGSQL.*.lock
fi
service postgresql start

svojstvo() { grep "^$1=" config_db.properties | cut -d= -f2-; }
korisnik=$(svojstvo db_user_name)
lozinka=$(svojstvo db_user_password)
url=$(svojstvo db_url)
baza=${url##*/}

runuser -u postgres -- psql -q -v ON_ERROR_STOP=1 \
    -v baza="$baza" -v korisnik="$korisnik" -v lozinka="$lozinka" <<'SQL'
DROP DATABASE IF EXISTS :"baza" WITH (FORCE);
DROP ROLE IF EXISTS :"korisnik";
CREATE ROLE :"korisnik" LOGIN PASSWORD :'lozinka';
CREATE DATABASE :"baza" OWNER :"korisnik";
SQL
PGPASSWORD="$lozinka" psql -q -v ON_ERROR_STOP=1 -h localhost -U "$korisnik" -d "$baza" -f baza/schema.sql
