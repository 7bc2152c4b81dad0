"""Resource step: aapt makes R from src/main/res, each resource pinned to the id that the
committed src/main/java/com/pingan/paecss/R.java gives it (a public.xml written under target/),
then R is compiled into target/classes and Robolectric is pointed at the resource apk."""
import os, re, subprocess, sys, glob
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
FRAMEWORK = sys.argv[1] if len(sys.argv) > 1 else '/usr/share/android-framework-res/framework-res.apk'
RES = os.path.join(ROOT, 'src/main/res')
TARGET = sys.argv[2] if len(sys.argv) > 2 else os.path.join(ROOT, 'target')
PUBLIC = os.path.join(TARGET, 'res-public')
GEN = os.path.join(TARGET, 'generated-sources/r')
CLASSES = os.path.join(TARGET, 'classes')
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
ASSETS = os.path.join(ROOT, 'src/main/assets')

src = open(os.path.join(ROOT, 'src/main/java/com/pingan/paecss/R.java'), encoding='utf-8').read()
ids = {}
for cls, body in re.findall(r'static final class (\w+) \{(.*?)\n    \}', src, re.S):
    if cls == 'styleable':
        continue
    for name, value in re.findall(r'int (\w+) = (0x[0-9a-fA-F]+|\d+);', body):
        ids[(cls, name)] = int(value, 0)

# what res defines
defined = set()
FILE_TYPES = {'drawable', 'layout', 'anim', 'menu', 'raw', 'xml', 'color'}
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style',
              'string-array': 'array', 'integer-array': 'array', 'array': 'array', 'attr': 'attr',
              'drawable': 'drawable'}
for d in glob.glob(os.path.join(RES, '*')):
    kind = os.path.basename(d).split('-')[0]
    for f in glob.glob(os.path.join(d, '*')):
        name = os.path.basename(f).split('.')[0]
        if kind == 'values':
            for el in ET.parse(f).getroot():
                t = el.get('type') if el.tag == 'item' else VALUE_TAGS.get(el.tag)
                if el.tag == 'declare-styleable':
                    for a in el.findall('attr'):
                        defined.add(('attr', a.get('name')))
                elif t:
                    defined.add((t, el.get('name').replace('.', '_')))
        elif kind in FILE_TYPES:
            defined.add((kind, name))

os.makedirs(os.path.join(PUBLIC, 'values'), exist_ok=True)
lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
for (t, name), value in sorted(ids.items(), key=lambda kv: kv[1]):
    if t == 'id':
        lines.append('  <item type="id" name="%s"/>' % name)
    # R.id.progress_small holds a framework value: it can't be pinned in this package
    if value >> 24 == 0x7f and (t == 'id' or (t, name) in defined):
        lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (t, name, value))
lines.append('</resources>')
# styles are declared with dots in res; public.xml names them the same way
styles = {}
for d in glob.glob(os.path.join(RES, 'values*')):
    for f in glob.glob(os.path.join(d, '*.xml')):
        for el in ET.parse(f).getroot():
            if el.tag == 'style':
                styles[el.get('name').replace('.', '_')] = el.get('name')
text = '\n'.join(lines) + '\n'
text = re.sub(r'type="style" name="(\w+)"', lambda m: 'type="style" name="%s"' % styles.get(m.group(1), m.group(1)), text)
open(os.path.join(PUBLIC, 'values/public.xml'), 'w', encoding='utf-8').write(text)

os.makedirs(GEN, exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '-J', GEN, '-M', MANIFEST, '-S', RES, '-S', PUBLIC,
       '--auto-add-overlay', '-I', FRAMEWORK, '-F', os.path.join(TARGET, 'resources.ap_')]
if os.path.isdir(ASSETS):
    cmd += ['-A', ASSETS]
subprocess.check_call(cmd)
os.makedirs(CLASSES, exist_ok=True)
subprocess.check_call(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', CLASSES,
                       os.path.join(GEN, 'com/pingan/paecss/R.java')])
os.makedirs(os.path.join(CLASSES, 'com/android/tools'), exist_ok=True)
with open(os.path.join(CLASSES, 'com/android/tools/test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\n' % MANIFEST)
    f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.ap_'))
    f.write('android_merged_assets=%s\n' % ASSETS)
    f.write('android_custom_package=com.pingan.paecss\n')
