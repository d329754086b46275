#!/usr/bin/env bash
# Starts the news backend that the app and its tests use: PostgreSQL (a private cluster in
# server/pgdata on 127.0.0.1:5433) and Parse Server (config.json) on http://localhost:1337/parse/.
# Installs PostgreSQL when missing; running it again leaves a running server as it is.
set -euo pipefail
cd "$(dirname "$0")"
PGPORT=5433

if curl -sf http://localhost:1337/parse/health >/dev/null; then
  echo "Parse Server already answers"
  exit 0
fi

if ! ls /usr/lib/postgresql/*/bin/initdb >/dev/null 2>&1; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
fi
PGBIN=$(dirname "$(ls /usr/lib/postgresql/*/bin/initdb | sort -V | tail -n 1)")
as_postgres() { runuser -u postgres -- "$@"; }

DATA=$PWD/pgdata
if [ ! -s "$DATA/PG_VERSION" ]; then
  mkdir -p "$DATA"
  chown postgres "$DATA"
  as_postgres "$PGBIN/initdb" -D "$DATA" -U postgres -A trust >/dev/null
fi
if ! as_postgres "$PGBIN/pg_ctl" -D "$DATA" status >/dev/null; then
  as_postgres "$PGBIN/pg_ctl" -D "$DATA" -w -l "$DATA/postgres.log" \
    -o "-p $PGPORT -k /tmp -c listen_addresses=127.0.0.1" start
fi
if ! as_postgres "$PGBIN/psql" -h 127.0.0.1 -p $PGPORT -U postgres -tAc \
    "SELECT 1 FROM pg_database WHERE datname = 'imperio'" | grep -q 1; then
  as_postgres "$PGBIN/createdb" -h 127.0.0.1 -p $PGPORT -U postgres imperio
fi

npm ci --no-audit --no-fund --loglevel=error
nohup node_modules/.bin/parse-server config.json > parse-server.log 2>&1 &
for _ in $(seq 1 90); do
  if curl -sf http://localhost:1337/parse/health >/dev/null; then
    echo "Parse Server answers on http://localhost:1337/parse/"
    exit 0
  fi
  sleep 1
done
echo "Parse Server did not start:" >&2
cat parse-server.log >&2
exit 1
