# Resources: unpacks the AARs in target/aar (classes.jar and libs/*.jar into target/classes), copies their res/ with the
# fixes that Debian's aapt (v1, framework-res of API 29) needs, runs aapt for the app and every library
# package, writes R.java into target/generated-sources/r and Robolectric's test_config.properties.
# Fixes: <id name> -> <item type="id">; <dimen>x%</dimen> -> <item type="dimen">; format= dropped from android: attrs in styleables; @id/x that
# library XML names declared in ids.xml; <macro> values inlined; resource folders for API 30 and later
# dropped; android: attributes the API-29 framework lacks (lStar) dropped from XML and put back in R.java.
import glob, os, re, shutil, subprocess, zipfile
t = 'target'
APP = 'de.br.radio'
OWN = ['de.br.radio.data', 'de.br.radio.audio', 'de.br.audioplayer', 'de.br.radio.auto', 'de.br.br24.rating',
       'de.dradefen.audiothek', 'de.dradefen.audiothek.radio.migration.stories', 'com.github.appintro',
       'androidx.databinding.library', 'androidx.mediarouter']
NEW_ATTRS = {'lStar': 0x01010647}  # framework attrs newer than framework-res.apk: name -> id of API 35
lib = os.path.join(t, 'aar-res'); shutil.rmtree(lib, ignore_errors=True); os.makedirs(lib)
for f in sorted(glob.glob(os.path.join(t, 'aar', '*.aar'))):
    d = f[:-4]; shutil.rmtree(d, ignore_errors=True); z = zipfile.ZipFile(f); z.extractall(d)
    for j in z.namelist():
        if j == 'classes.jar' or (j.startswith('libs/') and j.endswith('.jar')): zipfile.ZipFile(os.path.join(d, j)).extractall(os.path.join(t, 'classes'))
ids = set(); pkgs = []; macros = {}; stripped = {}  # styleable -> [android attr names dropped]
libdirs = []
for d in sorted(x for x in glob.glob(os.path.join(t, 'aar', '*')) if os.path.isdir(x)):
    if not os.path.isdir(os.path.join(d, 'res')) or not os.listdir(os.path.join(d, 'res')): continue
    m = re.search(r'package="([\w.]+)"', open(os.path.join(d, 'AndroidManifest.xml')).read()); pkgs.append(m.group(1))
    dst = os.path.join(lib, os.path.basename(d)); shutil.copytree(os.path.join(d, 'res'), dst); libdirs.append(dst)
    for sub in os.listdir(dst):
        v = re.search(r'-v(\d+)$', sub)
        if v and int(v.group(1)) > 29: shutil.rmtree(os.path.join(dst, sub))
    for f in glob.glob(dst + '/values*/*.xml'):
        for name, val in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f).read()): macros[name] = val.strip()
for dst in libdirs:
    for f in glob.glob(dst + '/**/*.xml', recursive=True):
        s = open(f).read(); s2 = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s2 = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', s2)
        s2 = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', s2)
        s2 = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', s2)
        for _ in range(3): s2 = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], s2)
        for a in NEW_ATTRS:
            s2 = re.sub(r'\s+android:%s="[^"]*"' % a, '', s2)
            for st in re.findall(r'<declare-styleable name="([^"]+)">(?:(?!</declare-styleable>).)*<attr name="android:%s"' % a, s2, re.S):
                stripped.setdefault(st, set()).add(a)
            s2 = re.sub(r'<attr name="android:%s"\s*/>' % a, '', s2)
        if s2 != s: open(f, 'w').write(s2)
        ids |= set(re.findall(r'"@id/([\w.]+)"', s2))
os.makedirs(os.path.join(lib, 'zz-ids', 'values'))
open(os.path.join(lib, 'zz-ids', 'values', 'ids.xml'), 'w').write('<resources>' + ''.join(f'<item type="id" name="{i}"/>' for i in sorted(ids)) + '</resources>')
gen = os.path.join(t, 'generated-sources', 'r'); shutil.rmtree(gen, ignore_errors=True); os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '-m', '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res'] + (['-S', 'stubs/res'] if os.path.isdir('stubs/res') else []) + sum([['-S', os.path.join(lib, x)] for x in sorted(os.listdir(lib))], []) + \
      ['--auto-add-overlay', '--extra-packages', ':'.join(sorted(set(pkgs + OWN) - {APP})), '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', gen, '-F', os.path.join(t, 'resources.ap_')]
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode: raise SystemExit(r.stdout + r.stderr)
for f in glob.glob(gen + '/**/R.java', recursive=True):  # put the dropped framework attrs back into the styleables
    s = open(f).read()
    for st, names in stripped.items():
        m = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % st, s)
        if not m: continue
        old = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
        new = sorted(old + [NEW_ATTRS[n] for n in names])
        s = s.replace(m.group(0), 'public static final int[] %s = {%s};' % (st, ', '.join('0x%08x' % x for x in new)))
        s = re.sub(r'public static final int %s_(\w+) = (\d+);' % st, lambda k: 'public static final int %s_%s = %d;' % (st, k.group(1), new.index(old[int(k.group(2))])), s)
        s = s.replace('public static final int[] %s = ' % st, ''.join('public static final int %s_android_%s = %d;\n        ' % (st, n, new.index(NEW_ATTRS[n])) for n in names) + 'public static final int[] %s = ' % st, 1)
    open(f, 'w').write(s)
os.makedirs(os.path.join(t, 'test-classes', 'com', 'android', 'tools'), exist_ok=True)
open(os.path.join(t, 'test-classes', 'com', 'android', 'tools', 'test_config.properties'), 'w').write(
    f"android_resource_apk={os.path.abspath(os.path.join(t, 'resources.ap_'))}\nandroid_merged_manifest={os.path.abspath('src/main/AndroidManifest.xml')}\nandroid_custom_package={APP}\n")
