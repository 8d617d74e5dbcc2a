#!/usr/bin/env python3
"""Finds the largest closed set of sources that compiles and writes the rest into pom.xml's
compiler excludes (between the EXCLUDES markers). Run from the project root after `mvn -q
dependency:build-classpath -Dmdep.outputFile=target/cp.txt` (the script runs it when target/cp.txt
is missing). Prints how many files compile and which first-commit files stay out."""
import os, re, subprocess, sys, tempfile

ROOTS = ["src/main/java", "stubs"]
if not os.path.exists("target/cp.txt"):
    subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.outputFile=target/cp.txt"], check=True)
cp = open("target/cp.txt").read().strip()
files = sorted(os.path.join(d, f) for r in ROOTS if os.path.isdir(r)
               for d, _, fs in os.walk(r) for f in fs if f.endswith(".java"))
keep = set(files)
err = re.compile(r"^(\S+\.java):\d+: error:")
empty = tempfile.mkdtemp()
while True:
    out = tempfile.mkdtemp()
    with open(os.path.join(out, "src.txt"), "w") as fh:
        fh.write("\n".join(sorted(keep)))
    p = subprocess.run(["javac", "-d", out, "-cp", cp, "-sourcepath", empty, "-implicit:none", "-proc:none",
                        "-nowarn", "-encoding", "UTF-8", "-XDshould-stop.ifError=FLOW", "-Xmaxerrs", "10000000",
                        "@" + os.path.join(out, "src.txt")], capture_output=True, text=True)
    bad = {m.group(1) for m in map(err.match, p.stdout.splitlines() + p.stderr.splitlines()) if m}
    print(f"{len(keep)} files, {len(bad)} with errors", file=sys.stderr)
    if not bad:
        if p.returncode != 0:
            sys.exit(p.stderr[-3000:])
        break
    keep -= bad
out_files = [f for f in files if f not in keep]
lines = []
for f in out_files:
    rel = f.split("/", 3)[3] if f.startswith("src/main/java/") else f[len("stubs/"):]
    lines.append(f"            <exclude>{rel}</exclude>")
pom = open("pom.xml").read()
pom = re.sub(r"(<!-- EXCLUDES-BEGIN -->\n).*?(\s*<!-- EXCLUDES-END -->)",
             lambda m: m.group(1) + "\n".join(lines) + m.group(2), pom, flags=re.S)
open("pom.xml", "w").write(pom)
print(f"compiles: {len(keep)}  excluded: {len(out_files)}")
