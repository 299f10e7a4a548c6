#!/usr/bin/env python3
"""Grows build/sources.list: compiles the candidates, drops each file that has an error, and repeats
until the rest compiles; then writes the rest, with the files already listed, to build/sources.list.

  build/fit-list.py                 candidates: every .kt and .java file under src/main/java
  build/fit-list.py PATH...         candidates: the listed files plus these (files or folders)

Works in target-fit/ so that target/ stays as it is. Each round's output: target-fit/round-N.log.
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src", "main", "java")
LIST = os.path.join(ROOT, "build", "sources.list")
WORK = os.path.join(ROOT, "target-fit")
ERR = re.compile(r"^\[ERROR\] (?:file://)?(/\S+?/selected-sources/(\S+?\.(?:kt|java)))(?::\d+:\d+|:\[\d+,\d+\])")


def files_under(path):
    path = os.path.join(SRC, path) if not os.path.isabs(path) else path
    if os.path.isfile(path):
        return [os.path.relpath(path, SRC)]
    out = []
    for d, _, fs in os.walk(path):
        out += [os.path.relpath(os.path.join(d, f), SRC) for f in fs if f.endswith((".kt", ".java"))]
    return out


def main():
    listed = [l.strip() for l in open(LIST) if l.strip()] if os.path.exists(LIST) else []
    cands = set(listed)
    for p in sys.argv[1:] or [SRC]:
        cands.update(files_under(p))
    cands = {c for c in cands if os.path.exists(os.path.join(SRC, c))}
    # the build's Ant fileset reads "$$" in the list as "$": such a file would be listed but never compiled
    cands = {c for c in cands if "$$" not in c}
    os.makedirs(WORK, exist_ok=True)
    env = dict(os.environ, MAVEN_OPTS=os.environ.get("MAVEN_OPTS_FIT", "-Xmx8g"))
    for rnd in range(1, 60):
        # classes of files dropped in an earlier round must not stay behind
        subprocess.run(["rm", "-rf", os.path.join(WORK, "classes"), os.path.join(WORK, "aars")])
        trial = os.path.join(WORK, "trial.list")
        open(trial, "w").write("".join(c + "\n" for c in sorted(cands)))
        log = os.path.join(WORK, "round-%d.log" % rnd)
        with open(log, "w") as out:
            r = subprocess.run(["mvn", "-B", "-Dkotlin.compiler.daemon=false", "-Dsources.list=" + trial,
                                "-Dbuild.dir=" + WORK, "-Dmaven.test.skip=true", "compile"],
                               cwd=ROOT, stdout=out, stderr=subprocess.STDOUT, env=env)
        bad = set()
        for line in open(log, errors="replace"):
            m = ERR.match(line)
            if m:
                bad.add(m.group(2))
        print("round %d: %d files, %d with errors, exit %d" % (rnd, len(cands), len(bad & cands), r.returncode), flush=True)
        if r.returncode == 0:
            break
        if not bad & cands:
            sys.exit("the build failed with no file to drop: see " + log)
        cands -= bad
    open(LIST, "w").write("".join(c + "\n" for c in sorted(cands)))
    print("build/sources.list: %d files" % len(cands))


main()
