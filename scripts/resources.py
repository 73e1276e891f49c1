#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs, keeps R.java's numbers and runs aapt.

1. Each AAR in target/aars: its classes (classes.jar, libs/*.jar) go into target/classes, its res/
   folder and package name are collected. The AARs in target/test-aars go into target/test-classes.
2. target/pins/values/public.xml pins every R.java entry that the sources reference or that
   src/main/res defines to R.java's number. Attrs and anims are not pinned: aapt 1 requires the
   attr type to be the package's first type (0x01), where R.java has anim; so the app's custom
   views look their attributes up by name.
   Classes built against the old support library (SmartRefreshLayout) get their references to it
   renamed to the AndroidX classes, as Android's Jetifier does.
3. aapt (Debian's aapt 1) links src/main/res with the AARs' resources into target/resources.ap_ and
   writes the library R classes into target/generated-sources/r; the app's own R stays R.java.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

APP = 'com.pelrerel.classification'
EXTRA = ['com.hjq.base', 'com.chinaums.pppay']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
T = 'target'
R_JAVA = 'src/main/java/com/pelrerel/classification/R.java'


# support-library classes that the AARs name -> their AndroidX classes
JETIFY = {'android/support/annotation/': 'androidx/annotation/',
          'android/support/v4/view/ViewPager': 'androidx/viewpager/widget/ViewPager',
          'android/support/v4/view/': 'androidx/core/view/',
          'android/support/v4/widget/NestedScrollView': 'androidx/core/widget/NestedScrollView',
          'android/support/v4/content/': 'androidx/core/content/',
          'android/support/v4/app/': 'androidx/fragment/app/',
          'android/support/design/widget/AppBarLayout': 'com/google/android/material/appbar/AppBarLayout',
          'android/support/design/widget/CoordinatorLayout': 'androidx/coordinatorlayout/widget/CoordinatorLayout',
          'android/support/v7/widget/RecyclerView': 'androidx/recyclerview/widget/RecyclerView'}


def jetify(data):
    """The class file with the support-library names in its constant pool renamed."""
    if b'android/support/' not in data and b'android.support.' not in data:
        return data
    out, i = bytearray(data[:10]), 10
    count = int.from_bytes(data[8:10], 'big')
    index = 1
    while index < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], 'big')
            text = data[i + 3:i + 3 + length].decode('latin-1')
            for old, new in JETIFY.items():
                text = text.replace(old, new).replace(old.replace('/', '.'), new.replace('/', '.'))
            raw = text.encode('latin-1')
            out += bytes([1]) + len(raw).to_bytes(2, 'big') + raw
            i += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out += data[i:i + size]
            i += size
            index += 1 if tag in (5, 6) else 0
        index += 1
    return bytes(out + data[i:])


def unpack(aar, classes_dir, res_root):
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                jar = os.path.join(T, 'aar-jars', name + '-' + os.path.basename(entry))
                os.makedirs(os.path.dirname(jar), exist_ok=True)
                with open(jar, 'wb') as f:
                    f.write(z.read(entry))
                with zipfile.ZipFile(jar) as j:
                    for member in j.namelist():
                        if member.startswith('META-INF/') or member.endswith('/'):
                            continue
                        path = os.path.join(classes_dir, member)
                        os.makedirs(os.path.dirname(path), exist_ok=True)
                        data = j.read(member)
                        with open(path, 'wb') as f:
                            f.write(jetify(data) if member.endswith('.class') else data)
        manifest = z.read('AndroidManifest.xml').decode('utf-8')
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = [e for e in z.namelist() if e.startswith('res/') and not e.endswith('/')]
        if res_root is None or not res:
            return package, None
        target = os.path.join(res_root, name)
        z.extractall(target, res)
        return package, os.path.join(target, 'res')


def read_r_java():
    entries = {}
    kind = None
    for line in open(R_JAVA, encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r'int (\w+) = (-?\d+);', line)
        if m and kind != 'styleable':
            entries.setdefault(kind, {})[m.group(1)] = int(m.group(2))
    return entries


def defined_resources():
    found = set()
    for path in glob.glob('src/main/res/*/*'):
        folder = os.path.basename(os.path.dirname(path)).split('-')[0]
        name = os.path.basename(path).split('.')[0]
        if folder != 'values':
            found.add((folder, name))
        text = open(path, encoding='utf-8', errors='replace').read() if path.endswith('.xml') else ''
        for m in re.finditer(r'@\+id/(\w+)', text):
            found.add(('id', m.group(1)))
        if folder == 'values':
            for m in re.finditer(r'<(\w+-?\w*)[^>]*\bname="([\w.]+)"', text):
                tag, rname = m.group(1), m.group(2).replace('.', '_')
                kind = {'declare-styleable': 'styleable', 'item': None, 'string-array': 'array',
                        'integer-array': 'array', 'array': 'array'}.get(tag, tag)
                if kind == 'item':
                    continue
                if kind:
                    found.add((kind, rname))
            for m in re.finditer(r'<item[^>]*type="(\w+)"[^>]*name="(\w+)"|<item[^>]*name="(\w+)"[^>]*type="(\w+)"', text):
                found.add((m.group(1), m.group(2)) if m.group(1) else (m.group(4), m.group(3)))
            for m in re.finditer(r'<attr name="(\w+)"', text):
                found.add(('attr', m.group(1)))
    return found


def write_pins():
    entries = read_r_java()
    referenced = set()
    excluded = re.findall(r'<exclude>([^<]+)</exclude>', open('pom.xml', encoding='utf-8').read())
    for path in glob.glob('src/main/java/**/*.java', recursive=True) + glob.glob('stubs/**/*.java', recursive=True):
        if path.endswith('/R.java') or any(path.endswith(e) for e in excluded):
            continue
        for m in re.finditer(r'(?<![\w.])R\.(\w+)\.(\w+)', open(path, encoding='utf-8').read()):
            referenced.add((m.group(1), m.group(2)))
    referenced |= defined_resources()
    pins = {}
    for kind, name in referenced:
        if kind in ('attr', 'anim', 'styleable'):
            continue
        if name in entries.get(kind, {}):
            pins[(kind, name)] = entries[kind][name]
    os.makedirs(os.path.join(T, 'pins', 'values'), exist_ok=True)
    with open(os.path.join(T, 'pins', 'values', 'public.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for (kind, name), value in sorted(pins.items()):
            f.write(f'    <public type="{kind}" name="{name}" id="0x{value:08x}"/>\n')
        f.write('</resources>\n')
    with open(os.path.join(T, 'pins', 'values', 'ids.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for kind, name in sorted(pins):
            if kind == 'id':
                f.write(f'    <item type="id" name="{name}"/>\n')
        f.write('</resources>\n')


def main():
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(T, 'aars', '*.aar'))):
        package, res = unpack(aar, os.path.join(T, 'classes'), os.path.join(T, 'aar-res'))
        packages.append(package)
        if res:
            res_dirs.append(res)
    for aar in sorted(glob.glob(os.path.join(T, 'test-aars', '*.aar'))):
        unpack(aar, os.path.join(T, 'test-classes'), None)
    write_pins()
    out = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
               '-I', FRAMEWORK, '-S', 'src/main/res', '-S', os.path.join(T, 'pins')]
    for res in res_dirs:
        command += ['-S', res]
    extra = [p for p in dict.fromkeys(packages + EXTRA) if p != APP]
    command += ['--extra-packages', ':'.join(extra), '-J', out, '-F', os.path.join(T, 'resources.ap_')]
    if subprocess.call(command) != 0:
        sys.exit('aapt failed')
    os.remove(os.path.join(out, *APP.split('.'), 'R.java'))


if __name__ == '__main__':
    main()
