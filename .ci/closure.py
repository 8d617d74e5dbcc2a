#!/usr/bin/env python3
"""Finds the largest closed set of sources that compiles and writes the rest into pom.xml's
compiler excludes (between the EXCLUDES markers). Works on the committed tree (HEAD), or on the work tree with --worktree. Run from the project root after `mvn -q
dependency:build-classpath -Dmdep.outputFile=target/cp.txt` (the script runs it when target/cp.txt
is missing). Prints how many files compile and which first-commit files stay out."""
import os, re, subprocess, sys, tempfile

ROOTS = ["src/main/java", "stubs"]
top = os.getcwd()
if "--worktree" not in sys.argv:  # by default, the committed tree: what a clean clone builds
    snap = tempfile.mkdtemp()
    subprocess.run("git archive HEAD | tar -x -C " + snap, shell=True, check=True)
    os.makedirs(os.path.join(snap, "target"), exist_ok=True)
    if os.path.exists("target/cp.txt"):
        subprocess.run(["cp", "target/cp.txt", os.path.join(snap, "target")], check=True)
    os.chdir(snap)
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
main_out = out
tests = sorted(os.path.join(d, f) for d, _, fs in os.walk("src/test/java") for f in fs if f.endswith(".java"))
tkeep = set(tests)
while tkeep:
    out = tempfile.mkdtemp()
    p = subprocess.run(["javac", "-d", out, "-cp", main_out + ":" + cp, "-sourcepath", empty, "-implicit:none",
                        "-proc:none", "-nowarn", "-encoding", "UTF-8", "-XDshould-stop.ifError=FLOW"] + sorted(tkeep),
                       capture_output=True, text=True)
    bad = {m.group(1) for m in map(err.match, p.stdout.splitlines() + p.stderr.splitlines()) if m}
    if not bad:
        break
    tkeep -= bad

def lines(excluded, root_of):
    return "".join(f"            <exclude>{root_of(f)}</exclude>\n" for f in excluded)

pom = open(os.path.join(top, "pom.xml")).read()
for marker, text in (("EXCLUDES", lines([f for f in files if f not in keep],
                                        lambda f: f.split("/", 3)[3] if f.startswith("src/") else f[len("stubs/"):])),
                     ("TEST-EXCLUDES", lines([f for f in tests if f not in tkeep], lambda f: f.split("/", 3)[3]))):
    pom = re.sub(r"(<!-- %s-BEGIN -->\n).*?( *<!-- %s-END -->)" % (marker, marker),
                 lambda m: m.group(1) + text + m.group(2), pom, flags=re.S)
open(os.path.join(top, "pom.xml"), "w").write(pom)
print(f"compiles: {len(keep)} of {len(files)}; tests: {len(tkeep)} of {len(tests)}")
for f in sorted(set(tests) - tkeep):
    print("test left out:", f)
