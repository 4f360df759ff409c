#!/usr/bin/env python3
"""Stand-in for the two remote code-running services the app posts to, which can't be reached here.

POST .../projects.json (paiza-style, from IdeFragment and ResultActivity): the body
{"project": {"input", "language", "source_files": [{"body", "filename"}]}, ...} is written to a
temporary folder and the first file is run with python3, `input` on stdin; the answer is
{"stdout", "stderr"}. Any other POST (rextester-style, from DataService): {"Program", "Input",
"LanguageChoiceWrapper": 24} is run the same way and answered {"Result", "Errors", "Warnings"}.
Only Python is run; a run is stopped after 10 seconds.

Usage: python3 stubs/runner.py [port]   (port 0 or none: a free port; the port is printed first)
"""
import json
import os
import subprocess
import sys
import tempfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

TIMEOUT_SECONDS = 10
PYTHON_LANGUAGE_CHOICE = 24


def run_python(files, stdin):
    """Writes files (name -> text) to a temporary folder and runs the first with python3."""
    with tempfile.TemporaryDirectory() as folder:
        for name, text in files.items():
            with open(os.path.join(folder, os.path.basename(name)), "w") as f:
                f.write(text or "")
        main = os.path.basename(next(iter(files)))
        try:
            done = subprocess.run([sys.executable, main], cwd=folder, input=stdin or "",
                                  capture_output=True, text=True, timeout=TIMEOUT_SECONDS)
            return done.stdout, done.stderr
        except subprocess.TimeoutExpired as e:
            return e.stdout or "", "Timed out after %d seconds" % TIMEOUT_SECONDS


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or "{}")
        if self.path.endswith("/projects.json"):
            project = body["project"]
            if project.get("language") != "python3":
                answer = {"stdout": "", "stderr": "Unsupported language: %s" % project.get("language")}
            else:
                files = {f["filename"]: f["body"] for f in project["source_files"]}
                out, err = run_python(files, project.get("input"))
                answer = {"stdout": out, "stderr": err}
        elif body.get("LanguageChoiceWrapper") != PYTHON_LANGUAGE_CHOICE:
            answer = {"Result": None, "Errors": "Unsupported language", "Warnings": None}
        else:
            out, err = run_python({"main.py": body.get("Program")}, body.get("Input"))
            answer = {"Result": out, "Errors": err or None, "Warnings": None}
        data = json.dumps(answer).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    print(server.server_address[1], flush=True)
    server.serve_forever()
