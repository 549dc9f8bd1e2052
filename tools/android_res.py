#!/usr/bin/env python3
"""Android resource step of the Maven build (generate-sources).

Unpacks the aars that maven-dependency-plugin copied (target/aars, target/test-aars), puts their classes
into target/classes (test aars: target/test-classes), runs Debian's aapt over the app's and the aars'
resources (R.java of the app + target/resources.ap_), and writes each library's R class with the
app's ids, as the Android Gradle plugin would.
Usage: android_res.py <project dir> <app package> [<build dir>]
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base, app_pkg = sys.argv[1], sys.argv[2]
target = sys.argv[3] if len(sys.argv) > 3 else os.path.join(base, 'target')
gen = os.path.join(target, 'generated-sources', 'r')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unpack_jars(aar_zip, dest):
    os.makedirs(dest, exist_ok=True)
    for name in aar_zip.namelist():
        if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
            with zipfile.ZipFile(aar_zip.open(name)) as jar:
                for entry in jar.namelist():
                    if not entry.startswith('META-INF/') or entry.startswith('META-INF/services/'):
                        jar.extract(entry, dest)


def fix_res(res):
    """The three rewrites aapt v1 needs on some aars' resources."""
    for path in glob.glob(os.path.join(res, '**', '*.xml'), recursive=True):
        with open(path, encoding='utf-8') as f:
            text = f.read()
        new = text
        if '/values' in path:
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', new)
            new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', new)
        if '/layout' in path:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(new)


libs = []  # (package, R.txt path)
res_dirs = []
for aar in sorted(glob.glob(os.path.join(target, 'aars', '*.aar'))):
    out = os.path.join(target, 'aar', os.path.basename(aar)[:-4])
    with zipfile.ZipFile(aar) as z:
        if not os.path.isdir(out):
            z.extractall(out)
            fix_res(os.path.join(out, 'res'))
        unpack_jars(z, os.path.join(target, 'classes'))
    if os.path.isdir(os.path.join(out, 'res')) and os.listdir(os.path.join(out, 'res')):
        res_dirs.append(os.path.join(out, 'res'))
    manifest = os.path.join(out, 'AndroidManifest.xml')
    rtxt = os.path.join(out, 'R.txt')
    if os.path.isfile(manifest) and os.path.isfile(rtxt):
        pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
        libs.append((pkg, rtxt))
for aar in sorted(glob.glob(os.path.join(target, 'test-aars', '*.aar'))):
    with zipfile.ZipFile(aar) as z:
        unpack_jars(z, os.path.join(target, 'test-classes'))

symbols = os.path.join(target, 'r-txt')
for d in (gen, symbols):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', os.path.join(base, 'src/main/AndroidManifest.xml'),
       '-S', os.path.join(base, 'src/main/res')]
for r in res_dirs:
    cmd += ['-S', r]
assets = os.path.join(base, 'src/main/assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
cmd += ['-I', FRAMEWORK, '-J', gen, '--output-text-symbols', symbols, '-F', os.path.join(target, 'resources.ap_')]
subprocess.run(cmd, check=True)

# The app's symbols: (class, name) -> (java type, value)
app = {}
for line in open(os.path.join(symbols, 'R.txt'), encoding='utf-8'):
    jtype, cls, name, value = line.rstrip('\n').split(' ', 3)
    app[(cls, name)] = (jtype, value)

for pkg, rtxt in libs:
    if pkg == app_pkg:
        continue
    classes = {}
    for line in open(rtxt, encoding='utf-8'):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) < 4 or (parts[1], parts[2]) not in app:
            continue
        jtype, value = app[(parts[1], parts[2])]
        classes.setdefault(parts[1], []).append(f'    public static final {jtype} {parts[2]} = {value};')
    path = os.path.join(gen, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(f'package {pkg};\n\npublic final class R {{\n')
        for cls, fields in sorted(classes.items()):
            f.write(f'  public static final class {cls} {{\n' + '\n'.join(fields) + '\n  }\n')
        f.write('}\n')
