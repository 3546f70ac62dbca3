#!/usr/bin/env python3
"""Does the Android build steps that Maven has no plugin for, for the JVM build and Robolectric.

Usage: android.py OUT_DIR   (OUT_DIR/aars holds the AARs that maven-dependency-plugin copied)

- compiles src/main/res (and the resources of the libraries named in RES_LIBS) with Debian's aapt into
  OUT_DIR/resources.ap_, the resource table that Robolectric loads;
- writes each AAR's R class from its R.txt, with the ids of the compiled table where it has the resource;
- merges every AAR's classes (and its libs/*.jar) and those R classes into OUT_DIR/libs.jar;
- writes OUT_DIR/config/com/android/tools/test_config.properties for Robolectric.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
# Libraries whose resources are read at run time: Compose's strings, play-services-basement's that Firebase looks up, androidx.startup's and WorkManager's.
RES_LIBS = ('ui-android', 'material-android', 'material3-android', 'play-services-basement', 'startup-runtime',
            'work-runtime')

out = os.path.abspath(sys.argv[1])
root = os.getcwd()
aars = sorted(glob.glob(os.path.join(out, 'aars', '*.aar')))
res_dir = os.path.join(root, 'src', 'main', 'res')
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
libs_jar = os.path.join(out, 'libs.jar')

inputs = aars + [manifest, __file__] + [os.path.join(d, f) for d, _, fs in os.walk(res_dir) for f in fs]
if os.path.exists(libs_jar) and os.path.getmtime(libs_jar) > max(os.path.getmtime(p) for p in inputs):
    sys.exit(0)


def parse_r_txt(text):
    """Returns [(kind, type, name, value)] from an R.txt."""
    symbols = []
    for line in text.splitlines():
        parts = line.split(' ', 3)
        if len(parts) == 4:
            symbols.append(tuple(parts))
    return symbols


# 1. The resource table: the app's resources first, then the listed libraries' ones.
lib_res = []
for aar in aars:
    name = os.path.basename(aar)
    if any(name.startswith(prefix + '-') for prefix in RES_LIBS):
        target = os.path.join(out, 'res', name[:-4])
        shutil.rmtree(target, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry.startswith('res/values') and entry.endswith('.xml'):
                    z.extract(entry, target)
        if os.path.isdir(os.path.join(target, 'res')):
            lib_res.append(os.path.join(target, 'res'))
command = ['aapt', 'package', '-f', '--auto-add-overlay', '-M', manifest, '-I', FRAMEWORK_RES,
           '-F', os.path.join(out, 'resources.ap_'), '-J', os.path.join(out, 'gen'),
           '--output-text-symbols', out, '-S', res_dir]
for d in lib_res:
    command += ['-S', d]
os.makedirs(os.path.join(out, 'gen'), exist_ok=True)
subprocess.run(command, check=True)
with open(os.path.join(out, 'R.txt')) as f:
    table = {(t, n): v for _, t, n, v in parse_r_txt(f.read())}

# 2. One R class per library package, with the table's ids where the table has the resource, and
# otherwise an id of its own (R.txt has 0 there), as a merged R would give; View tags need real-looking ids.
fake_ids = {}


def resource_id(rtype, name):
    if (rtype, name) not in table:
        fake_ids.setdefault((rtype, name), hex(0x7f7f0000 + len(fake_ids)))
    return table.get((rtype, name), fake_ids.get((rtype, name)))


packages = {}
for aar in aars:
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        if 'R.txt' not in names:
            continue
        package = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
        packages.setdefault(package, {})
        for kind, rtype, name, value in parse_r_txt(z.read('R.txt').decode()):
            packages[package][(rtype, name)] = (kind, value)

r_src = os.path.join(out, 'r-src')
r_classes = os.path.join(out, 'r-classes')
shutil.rmtree(r_src, ignore_errors=True)
shutil.rmtree(r_classes, ignore_errors=True)
sources = []
for package, symbols in packages.items():
    by_type = {}
    for (rtype, name), (kind, value) in sorted(symbols.items()):
        if kind == 'int[]':
            # The array's attributes, in the order of their index symbols (framework ones stay 0).
            attrs = sorted((int(v), n[len(name) + 1:]) for (t, n), (k, v) in symbols.items()
                           if t == 'styleable' and k == 'int' and n.startswith(name + '_'))
            ids = ['0' if a.startswith('android_') else resource_id('attr', a) for _, a in attrs]
            line = f'public static int[] {name} = {{ {", ".join(ids)} }};'
        else:
            line = f'public static int {name} = {resource_id(rtype, name)};'
        by_type.setdefault(rtype, []).append(line)
    body = ''.join(f'  public static final class {t} {{\n' + ''.join(f'    {l}\n' for l in lines) + '  }\n'
                   for t, lines in by_type.items())
    path = os.path.join(r_src, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write(f'package {package};\n\npublic final class R {{\n{body}}}\n')
    sources.append(path)
os.makedirs(r_classes, exist_ok=True)
subprocess.run(['javac', '-nowarn', '-d', r_classes] + sources, check=True)

# 3. All library classes in one jar; service files are joined, Kotlin module files kept under unique names.
seen = set()
services = {}
with zipfile.ZipFile(libs_jar + '.tmp', 'w', zipfile.ZIP_DEFLATED) as merged:
    def add(name, data):
        if name.startswith('META-INF/services/'):
            services[name] = services.get(name, b'') + data + b'\n'
            return
        if name.endswith('.kotlin_module'):
            base, n = name[:-len('.kotlin_module')], 1
            while name in seen:
                name, n = f'{base}_{n}.kotlin_module', n + 1
        if name in seen or name.endswith('/') or name.upper().startswith('META-INF/MANIFEST'):
            return
        seen.add(name)
        merged.writestr(name, data)

    for dirpath, _, files in os.walk(r_classes):
        for file in files:
            path = os.path.join(dirpath, file)
            with open(path, 'rb') as f:
                add(os.path.relpath(path, r_classes), f.read())
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    with z.open(entry) as raw, zipfile.ZipFile(raw) as inner:
                        for name in inner.namelist():
                            add(name, inner.read(name))
    for name, data in services.items():
        merged.writestr(name, data)
os.replace(libs_jar + '.tmp', libs_jar)

# 4. Where Robolectric finds the manifest and the resource table.
config = os.path.join(out, 'config', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write(f'android_merged_manifest={manifest}\n'
            f'android_resource_apk={os.path.join(out, "resources.ap_")}\n'
            'android_custom_package=com.quarozo.upscinfact\n')
