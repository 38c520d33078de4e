#!/usr/bin/env python3
"""Copies src/main/java, less the files on README.md's left-out list, to the build's source folder.

usage: app_sources.py <dest> [ignore-list: true|false] [file of more paths to leave out]
The list stands in README.md between <!-- BEGIN left-out --> and <!-- END left-out -->,
one line a file: - `path` — reason. With "true" the whole tree is copied (to find every error),
but for the lines whose reason begins "Kept out" (R.java, pieces that repeat a class).
"""
import os
import re
import shutil
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src", "main", "java")


def left_out(kept_only=False):
    readme = os.path.join(ROOT, "README.md")
    if not os.path.exists(readme):
        return set()
    text = open(readme, encoding="utf-8").read()
    m = re.search(r"<!-- BEGIN left-out -->(.*?)<!-- END left-out -->", text, re.S)
    if not m:
        return set()
    lines = re.findall(r"^- `([^`]+)`\s*\S*\s*(.*)$", m.group(1), re.M)
    return {p for p, reason in lines if not kept_only or reason.startswith("Kept out")}


def main():
    dest = sys.argv[1]
    skip = left_out(kept_only=len(sys.argv) > 2 and sys.argv[2] == "true")
    if len(sys.argv) > 3 and os.path.exists(sys.argv[3]):
        skip |= {line.strip() for line in open(sys.argv[3]) if line.strip()}
    wanted = set()
    for folder, _, files in os.walk(SRC):
        for name in files:
            path = os.path.join(folder, name)
            rel = os.path.relpath(path, ROOT)
            if rel in skip or not name.endswith((".kt", ".java")):
                continue
            target = os.path.join(dest, os.path.relpath(path, SRC))
            wanted.add(target)
            st = os.stat(path)
            if os.path.exists(target):
                tt = os.stat(target)
                if tt.st_size == st.st_size and tt.st_mtime == st.st_mtime:
                    continue
            os.makedirs(os.path.dirname(target), exist_ok=True)
            shutil.copy2(path, target)
    for folder, _, files in os.walk(dest):
        for name in files:
            path = os.path.join(folder, name)
            if path not in wanted:
                os.remove(path)
    print(f"app sources: {len(wanted)} files, {len(skip)} left out")


if __name__ == "__main__":
    main()
