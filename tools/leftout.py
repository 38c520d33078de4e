#!/usr/bin/env python3
"""Recomputes README.md's list of source files left out of the build.

It starts from the "Kept out" lines alone, compiles (kotlinc, then javac) into target-leftout/,
leaves out each file with an error (or on which kotlinc crashes) with its first error as the reason,
and repeats until the build compiles. usage: tools/leftout.py
"""
import os
import re
import subprocess
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
README = os.path.join(ROOT, "README.md")
BUILD = os.path.join(ROOT, "target-leftout")
BLOCK = re.compile(r"(<!-- BEGIN left-out -->\n)(.*?)(<!-- END left-out -->)", re.S)


def read_block():
    return BLOCK.search(open(README, encoding="utf-8").read()).group(2)


def write_block(lines):
    text = open(README, encoding="utf-8").read()
    m = BLOCK.search(text)
    body = "".join(line + "\n" for line in lines)
    open(README, "w", encoding="utf-8").write(text[:m.start(2)] + body + text[m.end(2):])


def errors(log):
    out = subprocess.run([sys.executable, os.path.join(ROOT, "tools", "errors.py"), log],
                         capture_output=True, text=True).stdout
    found, path = {}, None
    for line in out.splitlines():
        if not line.startswith(" "):
            path = line
        elif path and path not in found:
            found[path] = re.sub(r"^\s*\d+: ", "", line).strip()
    return found


def main():
    kept = [l for l in read_block().splitlines() if "— Kept out" in l]
    left = {}
    os.makedirs(BUILD, exist_ok=True)
    env = dict(os.environ, MAVEN_OPTS=os.environ.get("MAVEN_OPTS", "-Xmx3g"))
    for round_ in range(1, 40):
        kept = [l for l in read_block().splitlines() if "— Kept out" in l]
        write_block(kept + [f"- `{p}` — does not compile yet: {r}" for p, r in sorted(left.items())])
        log = os.path.join(BUILD, "compile.log")
        with open(log, "w") as f:
            code = subprocess.run(["mvn", "-o", "-B", f"-Dbuild.dir={BUILD}", "compile"], cwd=ROOT,
                                  stdout=f, stderr=subprocess.STDOUT, env=env).returncode
        if code == 0:
            print(f"round {round_}: the build compiles; {len(left)} files left out")
            with open(log, "w") as f:
                subprocess.run(["mvn", "-o", "-B", f"-Dbuild.dir={BUILD}", "test-compile"], cwd=ROOT,
                               stdout=f, stderr=subprocess.STDOUT, env=env)
            failing = sorted(errors(log))
            print("test sources that do not compile:" if failing else "the tests compile", *failing, sep="\n  ")
            return
        text = open(log, errors="replace").read()
        crash = re.search(r"While analysing (\S+?\.kt):(\d+)", text)
        new = errors(log)
        if crash:
            path = re.sub(r"^.*/app-sources/", "src/main/java/", crash.group(1))
            new = {path: f"kotlinc crashes at line {crash.group(2)}"}
        new = {p: r[:160].replace("`", "'") for p, r in new.items() if p.startswith("src/main/java/")}
        if not new:
            sys.exit(f"round {round_}: the build fails outside src/main/java; see {log}")
        left.update(new)
        print(f"round {round_}: {len(new)} more left out ({len(left)} in all)", flush=True)
    sys.exit("no fixed point after 40 rounds")


if __name__ == "__main__":
    main()
