#!/usr/bin/env python3
"""Groups kotlinc and javac errors of a Maven log by source file (paths as in the project)."""
import collections
import re
import sys

PATTERNS = [
    r"\[ERROR\] (?:file://)?(/\S+?\.(?:kt|java)): \((\d+), \d+\) (.*)",   # kotlinc K1
    r"\[ERROR\] (?:file://)?(/\S+?\.(?:kt|java)):(\d+):\d+:? (.*)",       # kotlinc K2
    r"\[ERROR\] (/\S+?\.java):\[(\d+),\d+\] (.*)",                        # javac
    r"\[ERROR\] .*While analysing (/\S+?\.kt):(\d+):\d+: (.*)",           # a K2 crash
]
errors = collections.OrderedDict()
for line in open(sys.argv[1], errors="replace"):
    for pattern in PATTERNS:
        m = re.match(pattern, line.rstrip())
        if m:
            path = re.sub(r"^.*/app-sources/", "src/main/java/", m.group(1))
            path = re.sub(r"^/work/main/", "", path)
            errors.setdefault(path, []).append(f"{m.group(2)}: {m.group(3)}")
            break
for path, items in errors.items():
    print(path)
    for item in dict.fromkeys(items):
        print("  " + item)
