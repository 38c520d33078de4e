#!/usr/bin/env python3
"""The Android part of the Maven build (generate-sources).

- unpacks every AAR of the class path; their classes.jar and libs/*.jar go into target/classes
  (compile scope) or target/test-classes (test-only AARs); the first copy of a file wins;
- copies each AAR's res/, fixed so that Debian's aapt v1 and the API-29 framework accept it;
- merges the app's manifest with the libraries' components and permissions;
- runs aapt: the resource apk that Robolectric loads, the app's R.java and R.txt;
- writes one R.java per library package from the library's R.txt with the ids of the app's table.
"""
import argparse
import glob
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
APP_PACKAGE = "com.garneria.android"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
AAPT = "/usr/bin/aapt"
ANDROID_NS = "http://schemas.android.com/apk/res/android"
TOOLS_NS = "http://schemas.android.com/tools"
A = "{%s}" % ANDROID_NS


def read_paths(path):
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p] if text else []


def aar_name(path, local_repo):
    rel = os.path.relpath(path, local_repo).split(os.sep)
    version, artifact = rel[-2], rel[-3]
    group = ".".join(rel[:-3])
    return f"{group}_{artifact}-{version}"


def framework_attrs():
    out = subprocess.run([AAPT, "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/(\w+):", out))


# ---------------------------------------------------------------- classes

def copy_classes(aars, dest, stamp_name):
    stamp = os.path.join(dest, stamp_name)
    listing = "\n".join(aars)
    if os.path.exists(stamp) and open(stamp).read() == listing:
        return
    if os.path.isdir(dest):
        shutil.rmtree(dest)
    os.makedirs(dest)
    seen, services, clashes = set(), {}, []
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
            for jar in jars:
                import io
                with zipfile.ZipFile(io.BytesIO(z.read(jar))) as j:
                    for info in j.infolist():
                        name = info.filename
                        if info.is_dir() or name.endswith("module-info.class"):
                            continue
                        if name.startswith("META-INF/services/"):
                            services.setdefault(name, []).append(j.read(name))
                            continue
                        if name in seen:
                            clashes.append(f"{name}\t{aar}")
                            continue
                        seen.add(name)
                        target = os.path.join(dest, name)
                        os.makedirs(os.path.dirname(target), exist_ok=True)
                        with open(target, "wb") as f:
                            f.write(j.read(name))
    for name, parts in services.items():
        target = os.path.join(dest, name)
        os.makedirs(os.path.dirname(target), exist_ok=True)
        with open(target, "wb") as f:
            f.write(b"\n".join(p.rstrip(b"\n") for p in parts) + b"\n")
    with open(stamp, "w") as f:
        f.write(listing)
    return clashes


# ---------------------------------------------------------------- resources

def fix_values(text, known, macros):
    text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<dimen\s+name=\"([^\"]+)\"\s*>([^<]*%)</dimen>",
                  r'<item type="dimen" name="\1" format="fraction">\2</item>', text)

    def styleable(m):
        body, names, kept = m.group(2), set(), []
        for attr in re.finditer(r"<attr\b[^>]*?(?:/>|>.*?</attr>)", body, re.S):
            a = attr.group(0)
            name = re.search(r'name="([^"]+)"', a).group(1)
            if name in names:
                continue
            if name.startswith("android:"):
                if name[8:] not in known:
                    continue
                a = re.sub(r'\s+format="[^"]*"', "", a)
            names.add(name)
            kept.append(a)
        return m.group(1) + "\n".join(kept) + m.group(3)

    text = re.sub(r"(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)", styleable, text, flags=re.S)
    text = re.sub(r"<item\s+name=\"android:(\w+)\"[^>]*?(?:/>|>.*?</item>)",
                  lambda m: m.group(0) if m.group(1) in known else "", text, flags=re.S)
    return text


def fix_xml(text, known):
    text = text.replace('"@id/', '"@+id/')
    return re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else "", text)


def expand_macros(text, macros):
    for _ in range(5):
        new = re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            break
        text = new
    return text


def copy_res(aar, dest, known):
    with zipfile.ZipFile(aar) as z:
        names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        if not names:
            return False
        macros = {}
        for n in names:
            if n.startswith("res/values") and n.endswith(".xml"):
                for m in re.finditer(r"<macro\s+name=\"([^\"]+)\"\s*>(.*?)</macro>", z.read(n).decode("utf-8"), re.S):
                    macros[m.group(1)] = m.group(2).strip()
        for n in names:
            folder = n.split("/")[1]
            v = re.search(r"-v(\d+)$", folder)
            if v and int(v.group(1)) > 29:
                continue
            data = z.read(n)
            if n.endswith(".xml"):
                text = expand_macros(data.decode("utf-8"), macros)
                text = fix_values(text, known, macros) if folder.startswith("values") else fix_xml(text, known)
                data = text.encode("utf-8")
            target = os.path.join(dest, n[4:])
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, "wb") as f:
                f.write(data)
    return True


# ---------------------------------------------------------------- manifest

def merge_manifest(app_manifest, libs, dest, known):
    ET.register_namespace("android", ANDROID_NS)
    ET.register_namespace("tools", TOOLS_NS)
    tree = ET.parse(app_manifest)
    root = tree.getroot()
    app = root.find("application")
    if app is None:
        app = ET.SubElement(root, "application")
    present = {e.get(A + "name"): e for e in app}
    perms = {e.get(A + "name") for e in root if e.tag in ("uses-permission", "permission")}

    def clean(e, package):
        for k in list(e.attrib):
            if k.startswith("{%s}" % TOOLS_NS) or (k.startswith(A) and k[len(A):] not in known):
                del e.attrib[k]
            else:
                v = e.attrib[k].replace("${applicationId}", APP_PACKAGE)
                if k == A + "name" and v.startswith(".") and e.tag not in ("meta-data", "action", "category", "data"):
                    v = package + v
                e.attrib[k] = v
        for c in e:
            clean(c, package)

    for manifest in libs:
        lroot = ET.fromstring(open(manifest, encoding="utf-8").read())
        package = lroot.get("package", "")
        for e in lroot:
            if e.tag in ("uses-permission", "permission"):
                clean(e, package)
                if e.get(A + "name") not in perms:
                    perms.add(e.get(A + "name"))
                    root.insert(0, e)
        lapp = lroot.find("application")
        if lapp is None:
            continue
        for e in lapp:
            clean(e, package)
            name = e.get(A + "name")
            if name in present:
                for meta in e.findall("meta-data"):
                    if not any(m.get(A + "name") == meta.get(A + "name") for m in present[name].findall("meta-data")):
                        present[name].append(meta)
                continue
            present[name] = e
            app.append(e)
    tree.write(dest, encoding="utf-8", xml_declaration=True)


# ---------------------------------------------------------------- R classes

def read_symbols(path):
    plain, styleables = {}, {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        kind, rtype, name, value = parts
        if kind == "int[]":
            styleables[name] = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", value)]
        else:
            plain[(rtype, name)] = int(value.strip(), 0)
    return plain, styleables


def write_library_r(package, txt_files, app_symbols, out_dir, missing):
    types = {}
    for txt in txt_files:
        lib_plain, lib_styleables = read_symbols(txt)
        for (rtype, name), value in lib_plain.items():
            if rtype == "styleable":
                continue
            v = app_symbols.get((rtype, name))
            if v is None:
                missing.append(f"{package}\t{rtype}\t{name}")
                v = 0
            types.setdefault(rtype, {})[name] = v
        for sname, lib_ids in lib_styleables.items():
            entries = sorted(((v, n) for (t, n), v in lib_plain.items()
                              if t == "styleable" and n.startswith(sname + "_") and v < len(lib_ids)))
            attrs = []
            for index, entry in entries:
                attr = entry[len(sname) + 1:]
                if attr.startswith("android_"):
                    attrs.append((lib_ids[index], entry))
                else:
                    v = app_symbols.get(("attr", attr))
                    if v is None:
                        missing.append(f"{package}\tattr\t{attr}")
                        v = 0
                    attrs.append((v, entry))
            attrs.sort(key=lambda a: a[0])
            st = types.setdefault("styleable", {})
            st[sname] = "{ " + ", ".join("0x%08x" % a[0] for a in attrs) + " }"
            for i, (_, entry) in enumerate(attrs):
                st[entry] = i
    lines = [f"package {package};", "", "public final class R {"]
    for rtype in sorted(types):
        lines.append(f"  public static final class {rtype} {{")
        for name, value in sorted(types[rtype].items()):
            if isinstance(value, str):
                lines.append(f"    public static int[] {name} = {value};")
            else:
                lines.append(f"    public static int {name} = 0x{value:08x};")
        lines.append("  }")
    lines.append("}")
    target = os.path.join(out_dir, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(target), exist_ok=True)
    with open(target, "w") as f:
        f.write("\n".join(lines) + "\n")


# ---------------------------------------------------------------- main

def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--build-dir", required=True)
    ap.add_argument("--compile-aars", required=True)
    ap.add_argument("--test-aars", required=True)
    ap.add_argument("--local-repo", required=True)
    args = ap.parse_args()
    build = args.build_dir
    android = os.path.join(build, "android")
    os.makedirs(android, exist_ok=True)
    compile_aars = read_paths(args.compile_aars)
    test_only = [p for p in read_paths(args.test_aars) if p not in compile_aars]

    clashes = (copy_classes(compile_aars, os.path.join(build, "classes"), ".aar-stamp") or []) + \
              (copy_classes(test_only, os.path.join(build, "test-classes"), ".aar-stamp") or [])
    if clashes:
        with open(os.path.join(android, "class-clashes.txt"), "w") as f:
            f.write("\n".join(clashes) + "\n")

    known = framework_attrs()
    res_root = os.path.join(android, "res")
    stamp = os.path.join(android, "res.stamp")
    listing = "\n".join(compile_aars)
    fresh = not (os.path.exists(stamp) and open(stamp).read() == listing)
    if fresh and os.path.isdir(res_root):
        shutil.rmtree(res_root)
    res_dirs, lib_manifests, packages = [], [], {}
    assets = os.path.join(android, "assets")
    if os.path.isdir(assets):
        shutil.rmtree(assets)
    os.makedirs(assets)
    app_assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(app_assets):
        shutil.copytree(app_assets, assets, dirs_exist_ok=True)
    for aar in compile_aars:
        name = aar_name(aar, args.local_repo)
        unpacked = os.path.join(android, "aars", name)
        if fresh or not os.path.isdir(unpacked):
            if os.path.isdir(unpacked):
                shutil.rmtree(unpacked)
            with zipfile.ZipFile(aar) as z:
                for n in z.namelist():
                    if n in ("AndroidManifest.xml", "R.txt") or n.startswith("assets/"):
                        z.extract(n, unpacked)
        dest = os.path.join(res_root, name)
        if (fresh and copy_res(aar, dest, known)) or os.path.isdir(dest):
            res_dirs.append(dest)
        manifest = os.path.join(unpacked, "AndroidManifest.xml")
        if os.path.exists(manifest):
            lib_manifests.append(manifest)
            package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
            txt = os.path.join(unpacked, "R.txt")
            if os.path.exists(txt) and os.path.getsize(txt) and package != APP_PACKAGE:
                packages.setdefault(package, []).append(txt)
        lib_assets = os.path.join(unpacked, "assets")
        if os.path.isdir(lib_assets):
            for folder, _, files in os.walk(lib_assets):
                for f in files:
                    target = os.path.join(assets, os.path.relpath(os.path.join(folder, f), lib_assets))
                    if not os.path.exists(target):
                        os.makedirs(os.path.dirname(target), exist_ok=True)
                        shutil.copy2(os.path.join(folder, f), target)
    with open(stamp, "w") as f:
        f.write(listing)

    app_manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    if not os.path.exists(app_manifest):
        app_manifest = os.path.join(android, "AndroidManifest.app.xml")
        with open(app_manifest, "w") as f:
            f.write(f'<manifest xmlns:android="{ANDROID_NS}" package="{APP_PACKAGE}"><application/></manifest>\n')
    merged = os.path.join(android, "AndroidManifest.xml")
    merge_manifest(app_manifest, lib_manifests, merged, known)

    gen = os.path.join(build, "generated-sources", "aapt")
    if os.path.isdir(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    command = [AAPT, "package", "-f", "-m", "--auto-add-overlay", "--no-crunch", "--no-version-vectors",
               "-M", merged, "-I", FRAMEWORK, "-A", assets, "-J", gen, "--output-text-symbols", android,
               "-F", os.path.join(android, "resources.ap_")]
    app_res = os.path.join(ROOT, "src", "main", "res")
    for d in ([app_res] if os.path.isdir(app_res) else []) + res_dirs:
        command += ["-S", d]
    with open(os.path.join(android, "aapt-command.txt"), "w") as f:
        f.write(" ".join(command) + "\n")
    run = subprocess.run(command, capture_output=True, text=True)
    if run.returncode != 0:
        sys.stderr.write(run.stderr)
        sys.exit("aapt failed")

    app_symbols, _ = read_symbols(os.path.join(android, "R.txt"))
    missing = []
    for package, txts in packages.items():
        write_library_r(package, txts, app_symbols, gen, missing)
    with open(os.path.join(android, "missing-symbols.txt"), "w") as f:
        f.write("\n".join(sorted(set(missing))) + "\n")
    print(f"android res: {len(compile_aars)} aars, {len(res_dirs)} res folders, {len(packages)} library R classes")


if __name__ == "__main__":
    main()
