#!/usr/bin/env python3
"""Stand-in for the app's event server, which can't be had here: a small HTTP server on
loopback that serves, under /api/, the three calls the app makes:

  GET news/{page}/{size}?divisi=&judul=   a 1-based page of the events in events.json
  GET daftar?idevent=&iduser=&fullname=&email=   records a registration
  GET imgcontent/{name}   a picture from img/

Run: python3 stubs/server.py [PORT]   (PORT defaults to 8080)
"""
import json
import math
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "events.json"), encoding="utf-8") as f:
    EVENTS = json.load(f)
REGISTRATIONS = []


def news_page(page, size, divisi, judul):
    found = [e for e in EVENTS
             if (not divisi or e["divisi"] == divisi)
             and (not judul or judul.lower() in e["judul_news"].lower())]
    start = (page - 1) * size
    return {"content": found[start:start + size] if start >= 0 else [],
            "totalPages": math.ceil(len(found) / size)}


def register(query):
    if not any(e["id"] == query.get("idevent") for e in EVENTS):
        return {"Success": False, "Info": "Event tidak ditemukan"}
    REGISTRATIONS.append(query)
    print("registered:", json.dumps(query, ensure_ascii=False), flush=True)
    return {"Success": True, "Info": "Pendaftaran berhasil"}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        parts = [unquote(p) for p in url.path.split("/") if p]
        if parts[:2] == ["api", "news"] and len(parts) == 4 and all(p.isdigit() for p in parts[2:]) \
                and int(parts[3]) > 0:
            self.reply(200, "application/json",
                       news_page(int(parts[2]), int(parts[3]), query.get("divisi"), query.get("judul")))
        elif parts == ["api", "daftar"]:
            self.reply(200, "application/json", register(query))
        elif parts[:2] == ["api", "imgcontent"] and len(parts) == 3 \
                and os.path.isfile(os.path.join(HERE, "img", os.path.basename(parts[2]))):
            with open(os.path.join(HERE, "img", os.path.basename(parts[2])), "rb") as f:
                self.reply(200, "image/png", f.read())
        else:
            self.reply(404, "application/json", {"error": "not found"})

    def reply(self, code, content_type, body):
        data = body if isinstance(body, bytes) else json.dumps(body, ensure_ascii=False).encode()
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print("event stand-in on http://127.0.0.1:%d/api/" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
