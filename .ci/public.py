#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every resource that res/ defines to the id R.java gives it."""
import os, re, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, 'src/main/res')
R_JAVA = os.path.join(ROOT, 'src/main/java/iyao/iyao/R.java')
OUT = os.path.join(RES, 'values/public.xml')

ids = {}
kind = None
for line in open(R_JAVA, encoding='utf-8'):
    m = re.search(r'class (\w+) \{', line)
    if m:
        kind = m.group(1)
    m = re.search(r'int (\w+) = (0x[0-9a-fA-F]{8});', line)
    if m and kind:
        ids[(kind, m.group(1))] = m.group(2)

found, view_ids = set(), set()
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'string-array': 'array',
              'array': 'array', 'integer-array': 'array', 'attr': 'attr', 'bool': 'bool', 'integer': 'integer',
              'plurals': 'plurals'}
for d in sorted(os.listdir(RES)):
    kind = d.split('-')[0]
    for f in sorted(os.listdir(os.path.join(RES, d))):
        path = os.path.join(RES, d, f)
        text = open(path, encoding='utf-8', errors='ignore').read() if f.endswith('.xml') else ''
        view_ids.update(re.findall(r'@\+id/(\w+)', text))
        if kind != 'values':
            found.add((kind, f.split('.')[0]))
        elif f != 'public.xml':
            for tag, name in re.findall(r'<(string-array|integer-array|\w+)\s+name="([\w.]+)"', text):
                if tag in VALUE_TAGS:
                    found.add((VALUE_TAGS[tag], name.replace('.', '_')))
            view_ids.update(re.findall(r'<item\s+type="id"\s+name="(\w+)"', text))

lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Written by .ci/public.py: the ids that R.java gives. -->', '<resources>']
missing = []
for name in sorted(view_ids):
    if ('id', name) in ids:
        lines.append('    <item type="id" name="%s"/>' % name)
for kind, name in sorted(found | {('id', n) for n in view_ids}):
    if (kind, name) in ids:
        lines.append('    <public type="%s" name="%s" id="%s"/>' % (kind, name, ids[(kind, name)]))
    else:
        missing.append('%s/%s' % (kind, name))
lines.append('</resources>')
open(OUT, 'w', encoding='utf-8').write('\n'.join(lines) + '\n')
if missing:
    print('not in R.java: ' + ', '.join(missing), file=sys.stderr)
