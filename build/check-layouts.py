#!/usr/bin/env python3
"""Checks src/main/res/layout against the listed code (run after a build, from the project root):
(a) each view type in a layout against its ViewBinding field and the code's casts, (b) each
RecyclerView has a LayoutManager from its layout or nearby code, (c) each ViewPager2 page layout
(inflated by its adapter) is match_parent both ways. Prints one line a suspect; a human judges."""
import glob, os, re, struct, zipfile, xml.etree.ElementTree as ET

A, APP = '{http://schemas.android.com/apk/res/android}', '{http://schemas.android.com/apk/res-auto}'
files = ['src/main/java/' + l.strip() for l in open('build/sources.list') if l.strip()]
src = {f: open(f, encoding='utf-8', errors='replace').read() for f in files}
jar = glob.glob(os.path.expanduser('~/.m2/repository/org/robolectric/android-all/*/android-all-*.jar'))[0]
zjar, supers = zipfile.ZipFile(jar), {}

def read_super(data):  # the superclass name of a class file
    i, n, cp = 10, struct.unpack('>H', data[8:10])[0], {}
    k = 1
    while k < n:
        t = data[i]
        if t == 1:
            ln = struct.unpack('>H', data[i+1:i+3])[0]; cp[k] = data[i+3:i+3+ln].decode('utf-8', 'replace'); i += 3 + ln
        elif t == 7: cp[k] = ('C', struct.unpack('>H', data[i+1:i+3])[0]); i += 3
        else: i += {3: 5, 4: 5, 5: 9, 6: 9, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[t]
        k += 2 if t in (5, 6) else 1
    s = struct.unpack('>H', data[i+4:i+6])[0]
    return cp[cp[s][1]].replace('/', '.') if s else None

def superclass(name):
    if name not in supers:
        path = name.replace('.', '/') + '.class'
        local = 'target/classes/' + path
        data = open(local, 'rb').read() if os.path.exists(local) else zjar.read(path) if path in zjar.namelist() else None
        supers[name] = read_super(data) if data else None
    return supers[name]

def is_a(cls, base):
    while cls:
        if cls == base or cls.rsplit('.', 1)[-1] == base.rsplit('.', 1)[-1].replace('AppCompat', ''):
            return True
        cls = superclass(cls)
    return False

def tag_class(tag, el):
    if tag == 'view': tag = el.get('class', 'View')
    if '.' in tag: return tag
    for p in ('android.widget.', 'android.view.', 'android.webkit.'):
        if superclass(p + tag) or p + tag == 'android.view.View': return p + tag
    return 'android.widget.' + tag

layouts = {}  # name -> (root class, {id: [class, element]})
for f in sorted(glob.glob('src/main/res/layout/*.xml')):
    root, ids = ET.parse(f).getroot(), {}
    for el in root.iter():
        i = (el.get(A + 'id') or '').split('/')[-1]
        if i and el.tag not in ('include', 'merge'): ids.setdefault(i, []).append((tag_class(el.tag, el), el))
    layouts[os.path.basename(f)[:-4]] = (tag_class(root.tag, root) if root.tag != 'merge' else None, ids, root)

def java_type(simple, text):
    m = re.search(r'import ([\w.]+\.%s);' % simple, text) or re.search(r'import ([\w.]+)\.\*;\s*//\s*%s' % simple, text)
    if m: return m.group(1)
    for p in ('android.widget.', 'android.view.'):
        if superclass(p + simple) or simple == 'View': return p + simple
    pkg = re.search(r'^package ([\w.]+)', text, re.M)
    return (pkg.group(1) + '.' if pkg else '') + simple

def report(what, layout, i, want, have):
    if have and want and not is_a(have, want): print('%s: %s id=%s is %s, code wants %s' % (what, layout, i, have, want))

fields = {}  # id -> binding field names, for (b) and (c)
for f, t in src.items():
    if 'implements ViewBinding' not in t: continue
    lay = re.search(r'R\.layout\.(\w+)', t)
    if not lay or lay.group(1) not in layouts: continue
    root, ids, _ = layouts[lay.group(1)]
    r = re.search(r'Binding\(\((\w+)\) rootView', t)
    if r and root: report('binding root', lay.group(1), '-', java_type(r.group(1), t), root)
    cur = None
    for m in re.finditer(r'id = (?:[\w.]+\.)?R\.id\.(\w+);|(\w+) (\w+) = (?:\(\w+\) )?\w+(?:\.findChildViewById\(\w+, |\.findViewById\()(?:(id)|R\.id\.(\w+))\)', t):
        if m.group(1): cur = m.group(1); continue
        i = cur if m.group(4) else m.group(5)
        fields.setdefault(i, set()).add(m.group(3))
        for have, _ in ids.get(i, []): report('binding', lay.group(1), i, java_type(m.group(2), t), have)

cast = re.compile(r'\((\w+)\)\s*[\w.()]*?find(?:View|ViewById)\(R\.id\.(\w+)\)|find(?:View|ViewById)<(\w+)>\(R\.id\.(\w+)\)'
                  r'|find(?:View|ViewById)\(R\.id\.(\w+)\)\s+as\??\s+(\w+)|\b([A-Z]\w+) \w+ = [\w.()]*?find(?:View|ViewById)\(R\.id\.(\w+)\)'
                  r'|\.set(Text|Image)\w*\(\s*R\.id\.(\w+)\b')
for f, t in src.items():
    used = set(re.findall(r'R\.layout\.(\w+)', t))
    for m in cast.finditer(t):
        g = m.groups(); typ, i = (g[0], g[1]) if g[0] else (g[2], g[3]) if g[2] else (g[5], g[4]) if g[4] else (g[6], g[7]) if g[6] else (g[8] + 'View', g[9])
        want = java_type(typ, t) if g[8] is None else 'android.widget.' + typ
        near = [l for l in used if i in layouts.get(l, (0, {}))[1]] or [l for l in layouts if i in layouts[l][1]]
        bad = [l for l in near for have, _ in layouts[l][1][i] if not is_a(have, want)]
        if bad and len(bad) == len([1 for l in near for _ in layouts[l][1][i]]) or bad and used & set(bad):
            print('cast: %s wants %s id=%s; %s' % (f, typ, i, ', '.join(sorted(set(bad)))))

# a custom view that inflates its own layout into itself: ViewBindings.findChildViewById searches depth-first,
# so an id of that layout found before the layout's own view of that id is bound in its place
inner = {}
for f, t in src.items():
    m, pkg = re.search(r'class (\w+)[^{]*?:\s*\w*(?:Layout|View)\(', t), re.search(r'^package ([\w.]+)', t, re.M)
    b = re.search(r'(\w+Binding)\.inflate\((?:[^()]|\([^()]*\))*this', t)
    g = b and next((x for x in src if x.endswith('/%s.java' % b.group(1))), None)
    lay = g and re.search(r'R\.layout\.(\w+)', src[g])
    if m and pkg and lay and lay.group(1) in layouts: inner[pkg.group(1) + '.' + m.group(1)] = lay.group(1)

def first(el, i):  # who holds the first view of id i under el: 'self' or a custom view's class
    if (el.get(A + 'id') or '').split('/')[-1] == i: return 'self'
    for c in el:
        r = first(c, i)
        if r: return r
    return el.tag if el.tag in inner and i in layouts[inner[el.tag]][1] else None

for f, t in src.items():
    lay = 'implements ViewBinding' in t and re.search(r'R\.layout\.(\w+)', t)
    if lay and lay.group(1) in layouts and any(el.tag in inner for el in layouts[lay.group(1)][2].iter()):
        for i in sorted(set(re.findall(r'R\.id\.(\w+)', t))):
            o = next((r for c in layouts[lay.group(1)][2] for r in [first(c, i)] if r), None)
            if o and o != 'self': print('binding: %s id=%s is found first inside %s' % (lay.group(1), i, o))

def camel(s): return re.sub(r'_(\w)', lambda m: m.group(1).upper(), s)

binds, parents = {}, {}
for f, t in src.items():
    m = 'implements ViewBinding' in t and re.search(r'R\.layout\.(\w+)', t)
    if m: binds.setdefault(m.group(1), []).append(os.path.basename(f)[:-5])
for name, (_, _, root) in layouts.items():
    for el in root.iter('include'): parents.setdefault(el.get('layout', '').split('/')[-1], []).append(name)

def users(layout, seen=()):  # the listed files that inflate or bind a layout, or one that includes it
    pat = re.compile(r'R\.layout\.%s\b' % layout + ''.join(r'|\b%s\b' % b for b in binds.get(layout, [])))
    return {f for f, t in src.items() if pat.search(t)} | {f for p in parents.get(layout, []) if p not in seen for f in users(p, seen + (layout,))}

def mentions(layout, name):  # (file, line index, lines) for each line naming a view by id or field
    pat = re.compile(r'R\.id\.%s\b|\b(?:%s)\b' % (name, '|'.join(fields.get(name, set()) | {camel(name)})))
    for f in users(layout) - {g for g in src if 'implements ViewBinding' in src[g]}:
        names = '|'.join(re.findall(r'@BindView\(R\.id\.%s\)\s*(?:\w+\s+)*?\w+\s+(\w+);' % name, src[f]))
        pat2 = re.compile(pat.pattern + (r'|\b(?:%s)\b' % names if names else ''))
        lines = src[f].split('\n')
        for k, l in enumerate(lines):
            if pat2.search(l): yield f, k, lines

for name, (root, ids, _) in layouts.items():
    for i, views in ids.items():
        for have, el in views:
            if is_a(have, 'androidx.recyclerview.widget.RecyclerView') and not el.get(APP + 'layoutManager') and not is_a(have, 'androidx.viewpager2.widget.ViewPager2'):
                own = src.get('src/main/java/%s.kt' % have.replace('.', '/'), '')  # a subclass may set its own
                near = [] if 'layoutManager' in own else list(mentions(name, i))
                if near and not any(re.search('ayoutManager|RecyclerBuilder', '\n'.join(ls[max(k - 3, 0):k + 12])) for f, k, ls in near):
                    print('no LayoutManager: %s id=%s' % (name, i))
            if have == 'androidx.viewpager2.widget.ViewPager2':
                for f, k, ls in mentions(name, i):
                    for a in re.findall(r'(?:adapter =|setAdapter\()\s*(\w+)', '\n'.join(ls[k:k + 12])):
                        m = re.search(r'\b%s\b\s*(?::\s*([A-Z]\w+)|[^\n]*?=\s*([A-Z]\w+)\()' % a, src[f]) if a[0].islower() else None
                        cls = m and (m.group(1) or m.group(2)) or a
                        af = next((g for g in src if re.search(r'/%s\.(kt|java)$' % cls, g)), None)
                        if not af or 'FragmentStateAdapter' in src[af]: continue
                        pages = set(re.findall(r'R\.layout\.(\w+)', src[af])) | {p for bn in re.findall(r'(\w+Binding\d*)\.inflate', src[af])
                                 for g in src if g.endswith('/%s.java' % bn) for p in re.findall(r'R\.layout\.(\w+)', src[g])[:1]}
                        for p in pages:
                            r = layouts.get(p, (0, 0, None))[2]
                            if r is not None and (r.get(A + 'layout_width'), r.get(A + 'layout_height')) != ('match_parent', 'match_parent'):
                                print('ViewPager2 page not match_parent: %s (%s in %s)' % (p, cls, name))

roots = re.compile(r'inflate\(\s*R\.layout\.(\w+)[^\n]*?\)\s*(?:\)\.apply \{(?:[^\n]*\n){1,3}?[^\n]*?\bthis\s+)?as\??\s+(\w+)|(?<![\w.])\(([A-Z]\w+)\)\s*[\w.]*(?:\([\w.]*\)[\w.]*)*inflate\(\s*R\.layout\.(\w+)')
for f, t in src.items():
    for m in roots.finditer(t):
        lay, typ = (m.group(1), m.group(2)) if m.group(1) else (m.group(4), m.group(3))
        if lay in layouts and layouts[lay][0] and typ not in ('View', 'ViewGroup'):
            report('root cast in ' + f, lay, '-', java_type(typ, t), layouts[lay][0])

# (e) each view that the code adds into a ConstraintLayout that it clones into a ConstraintSet has an id (clone throws
# "All children of ConstraintLayout must have ids"): the root of each layout that the method whose view is added
# inflates, in every class that writes that method, and each child of a layout whose root is cloned
lay_of = {b: l for l, bs in binds.items() for b in bs}
def inflated(text): return set(re.findall(r'R\.layout\.(\w+)', text)) | {lay_of[b] for b in re.findall(r'(\w+Binding)\.inflate', text) if b in lay_of}
for f, t in src.items():
    if 'ConstraintSet' not in t: continue
    for meth in re.findall(r'val (\w+) = (\w+)\(\w+\)\s+\w+\.addView\(\1\)', t):
        family, n = set(re.findall(r'(?m)^[\w ]*\bclass\s+(\w+)', t)[:1]), 0
        while n != len(family):  # the class and the classes that extend it
            n = len(family); family |= {c for u in src.values() for c, p in re.findall(r'(?m)^[\w ]*\bclass\s+(\w+)[^{]*?\)\s*:\s*(\w+)\(', u) if p in family}
        for g, u in src.items():
            if not family & set(re.findall(r'(?m)^[\w ]*\bclass\s+(\w+)', u)): continue
            for l in sorted(inflated(''.join(re.findall(r'fun %s\([^)]*\)[^{\n]*\{.*?\n    \}' % meth[1], u, re.S)))):
                if l in layouts and not layouts[l][2].get(A + 'id'): print('no id: %s (its root goes into a cloned ConstraintLayout, %s)' % (l, g))
    for b in set(re.findall(r'\.clone\((\w+)\.root\)', t)):
        for l in inflated(' '.join(m + '.inflate' for m in re.findall(r'\b%s\b\s*:\s*(\w+Binding)' % b, t))):
            for c in layouts.get(l, (0, 0, []))[2]:
                if not c.get(A + 'id'): print('no id: %s child %s (cloned into a ConstraintSet in %s)' % (l, c.tag, f))

# (f) a view whose LayoutParams the code casts (`x.layoutParams as LinearLayout.LayoutParams`, Java's
# `(LinearLayout.LayoutParams) x.getLayoutParams()`, `x.updateLayoutParams<...>`) sits in a parent of that kind
def snake(s): return re.sub(r'([A-Z])', lambda m: '_' + m.group(1).lower(), s)
kids = {}
for child, ps in parents.items():
    for p in ps: kids.setdefault(p, []).append(child)

def own_layouts(t):  # the layouts a file inflates or binds, and those they include
    todo, seen = set(re.findall(r'R\.layout\.(\w+)', t)) | {lay_of[b] for b in re.findall(r'\b(\w+Binding\w*)\b', t) if b in lay_of}, set()
    while todo:
        l = todo.pop(); seen.add(l); todo |= set(kids.get(l, [])) - seen
    return seen

lp = re.compile(r'([\w.]+)\s*\.(?:layoutParams|getLayoutParams\(\))\s+as\??\s+(?:(\w+)\.)?LayoutParams\b'
                r'|\((?:(\w+)\.)?LayoutParams\)\s*([\w.]+)\s*\.getLayoutParams\(\)|([\w.]+)\.updateLayoutParams<(?:(\w+)\.)?LayoutParams>')
found = set()
for f, t in src.items():
    for m in lp.finditer(t):
        g = m.groups(); recv, outer = (g[0], g[1]) if g[0] else (g[3], g[2]) if g[3] else (g[4], g[5])
        own = re.search(r'class \w+[^{]*?:\s*(\w+)\(', t)
        outer = outer or (own.group(1) if own else None)
        if not outer or outer in ('ViewGroup', 'RecyclerView'): continue
        name = recv.split('.')[-1]
        ids = {snake(name)} | {i for i, ns in fields.items() if name in ns} | set(re.findall(r'@BindView\(R\.id\.(\w+)\)\s*(?:\w+\s+)*?\w+\s+%s;' % name, t))
        for lay in own_layouts(t) & set(layouts):
            held, root = layouts[lay][1], layouts[lay][2]
            up = {c: p for p in root.iter() for c in p}
            for i in ids & set(held):
                for _, el in held[i]:
                    p = up.get(el)
                    if p is not None and p.tag != 'merge' and not is_a(tag_class(p.tag, p), java_type(outer, t)):
                        found.add('LayoutParams: %s casts %s to %s.LayoutParams; in %s its parent is %s' % (f, i, outer, lay, p.tag))
for line in sorted(found): print(line)

# (g) a Button (not a check box or switch) or a row whose only view is a TextView, or a TextView that the code
# names only to listen for taps, that has no android:text and whose code gives it none where it names it
words, bound = {f: set(re.findall(r'\w+', t)) for f, t in src.items()}, {f for f, t in src.items() if 'implements ViewBinding' in t}
def users(layout, seen=(), memo={}):  # as above, from an index of the words each file holds
    if (layout, seen) not in memo:
        names = {layout} | set(binds.get(layout, []))
        memo[layout, seen] = {f for f, w in words.items() if names & w and (re.search(r'R\.layout\.%s\b' % layout, src[f])
            or set(binds.get(layout, [])) & w)} | {f for p in parents.get(layout, []) if p not in seen for f in users(p, seen + (layout,))}
    return memo[layout, seen]
TEXT, CLICK = r'\btext\s*=|[sS]etText\d?\(|\bsetTitle\(', r'setOn(?:Long)?ClickListener|setOnSingleTapListener'
def near(layout, i, pat, n=3): return any(re.search(pat, '\n'.join(ls[k:k + n])) for f, k, ls in mentions(layout, i))
for name, (_, ids, root) in layouts.items():
    views = [el for el in root.iter() if len(el) == 0 and el.tag != 'merge']
    for el in views:
        cls, i = tag_class(el.tag, el), (el.get(A + 'id') or '').split('/')[-1]
        if el.get(A + 'text') or el.get(A + 'hint') or not is_a(cls, 'android.widget.TextView') or is_a(cls, 'android.widget.EditText') \
                or is_a(cls, 'android.widget.CompoundButton') or not users(name) - bound:
            continue
        names = '|'.join(fields.get(i, set()) | {i, camel(i)} | {n for f in users(name) for n in re.findall(r'@BindView\(R\.id\.%s\)\s*(?:\w+\s+)*?\w+\s+(\w+);' % i, src[f])}) if i else r'\w+'
        lines = [(ls[k], '\n'.join(ls[k:k + 3])) for f, k, ls in mentions(name, i)] if i else \
                [(l, l) for f in users(name) - bound for l in src[f].split('\n')]
        gives = [l for l, l3 in lines if re.search(TEXT + r'|ArrayAdapter', l3) and re.search(r'\b(?:%s)\b' % names, l3) or re.search(r'(?:^|[(,])\s*(?:\w+[.?!]+)*(?:%s)\s*(?:[,)]|$)|\b(?:%s)\??\.(?:run|apply|also|let)\b' % (names, names), l)]
        if not gives and (is_a(cls, 'android.widget.Button') or len(views) == 1 or lines and all(re.search(CLICK, l) for l, _ in lines)):
            print('no word: %s id=%s (%s)' % (name, i or '-', cls.rsplit('.', 1)[-1]))

# (h) a view that the code gives a click listener is no childless box that wraps to 0 px (a ViewGroup or a
# plain View with no background, no minimum size and a wrap_content side); it uses the helpers of (g)
for name, (_, ids, root) in layouts.items():
    for i, views in ids.items():
        for cls, el in views:
            if len(el) or el.get(A + 'background') or el.get(A + 'minHeight') or 'wrap_content' not in (el.get(A + 'layout_width'), el.get(A + 'layout_height')) \
                    or not cls.startswith(('android.', 'androidx.', 'com.google.android.material.')) or not cls.endswith(('.View', 'Layout', 'CardView')):
                continue
            if (near(name, i, CLICK, 1) or any(re.search(r'@OnClick\([^)]*R\.id\.%s\b' % i, src[f]) for f in users(name))) and not near(name, i, r'addView|inflate\(', 1):
                print('empty tap target: %s id=%s (%s)' % (name, i, cls.rsplit('.', 1)[-1]))

# (i) a plain View is no wrap_content box (it takes all the room its parent offers): each side is a fixed size, 0dp
# (in a ConstraintLayout, constrained at both ends of that axis), or match_parent across a parent that is neither
# wrap_content on that axis (a FrameLayout sizes its overlays to itself) nor a LinearLayout stacking on it
ups = {name: {c: p for p in root.iter() for c in p} for name, (_, _, root) in layouts.items()}  # each view's parent
for name, (_, _, root) in layouts.items():
    up = ups[name]
    for el in root.iter('View'):
        p = up.get(el)
        for d, ends, o in (('width', ('Start|Left', 'End|Right'), 'horizontal'), ('height', ('Top', 'Bottom'), 'vertical')):
            v = el.get(A + 'layout_' + d) or ''
            if v in ('match_parent', 'fill_parent'):
                bad = p is not None and (p.get(A + 'layout_' + d) == 'wrap_content' and not p.tag.endswith('FrameLayout')
                                         or p.tag.endswith('LinearLayout') and (p.get(A + 'orientation') or 'horizontal') == o)
            elif re.match(r'0(dp|dip|px)?$', v):
                bad = p is not None and p.tag.endswith('ConstraintLayout') and not all(any(re.match(r'%slayout_constraint(%s)_to' % (APP, e), k) for k in el.attrib) for e in ends)
            else:
                bad = v in ('', 'wrap_content')
            if bad: print('View size: %s id=%s %s=%s' % (name, (el.get(A + 'id') or '-').split('/')[-1], d, v or '-'))

# (j) no ScrollView, NestedScrollView or SwipeRefreshLayout is left empty (no child, and no code adds one) beside views
# other than its page's toolbar; one that shares its page with an equally weighted list is that list's empty view
for name, (_, _, root) in layouts.items():
    up = ups[name]
    for el in root.iter():
        i = (el.get(A + 'id') or '').split('/')[-1]
        if el.tag.rsplit('.', 1)[-1] not in ('ScrollView', 'NestedScrollView', 'SwipeRefreshLayout') or len(el) or el not in up or near(name, i, r'addView|inflate\(', 1):
            continue
        beside = [c for c in up[el] if c is not el and not re.search(r'toolbar|app_bar|title_bar|AppBarLayout|Toolbar', c.get('layout', '') + c.tag)]
        if beside and not (el.get(A + 'layout_weight') and any(c.tag.endswith(('ListView', 'RecyclerView')) and c.get(A + 'layout_weight') for c in beside)):
            print('empty scroll: %s id=%s beside %s' % (name, i, ', '.join((c.get(A + 'id') or c.tag).split('/')[-1] for c in beside[:3])))

# (l) a row of a horizontal list is not match_parent wide (each row would take the list's whole width): the layouts
# that the adapter set beside a horizontal LinearLayoutManager inflates, the adapter's class found as in (c)
wide = set()
for f, t in src.items():
    for m in re.finditer(r'LinearLayoutManager\([^()]*?HORIZONTAL', t):
        for a in re.findall(r'(?:setAdapter\(|adapter = )(?:this@?\w*\.)?(\w+)', t[max(m.start() - 800, 0):m.end() + 800]):
            c = re.search(r'\b%s\b\s*(?::\s*([A-Z]\w+)|[^\n]*?(?:=|by lazy \{)\s*([A-Z]\w+)\()' % a, t) if a[0].islower() else None
            af = next((g for g in src if re.search(r'/%s\.(kt|java)$' % (c and (c.group(1) or c.group(2)) or a), g)), None)
            for l in sorted(inflated(src[af]) & set(layouts) if af else ()):
                if layouts[l][2].get(A + 'layout_width') == 'match_parent': wide.add('horizontal list row match_parent wide: %s (%s)' % (l, f))
for line in sorted(wide): print(line)

# (m) a 0dp side that nothing sizes: its parent is wrap_content on that axis (no minimum), and no sibling there has a
# size of its own (a LinearLayout measures its weighted 0dp children along its axis as wrap_content; a ratio or a
# minimum sizes the view itself)
def zero(v): return bool(re.match(r'0(dp|dip|px)?$', v or ''))
used = {name for name in layouts if users(name) - bound}  # (m) and (n) leave out layouts that no listed code inflates or binds
for name, (_, _, root) in layouts.items():
    if name not in used: continue
    up = ups[name]
    for el in root.iter():
        p = up.get(el)
        for d, o, W in (('width', 'horizontal', 'Width'), ('height', 'vertical', 'Height')):
            if not zero(el.get(A + 'layout_' + d)) or p is None: continue
            if p.get(A + 'layout_' + d) != 'wrap_content' or p.get(A + 'min' + W) or p.tag.endswith(('TableRow', 'GridLayout')): continue
            if p.tag.endswith('LinearLayout') and (p.get(A + 'orientation') or 'horizontal') == o and el.get(A + 'layout_weight'): continue
            if el.get(APP + 'layout_constraintDimensionRatio') or el.get(APP + 'layout_constraint%s_min' % W) or el.get(APP + 'layout_constraint%s_default' % W) == 'wrap': continue
            if all(zero(c.get(A + 'layout_' + d)) or c.get(A + 'visibility') == 'gone' for c in p if c is not el):
                print('0dp in wrap_content: %s id=%s %s (parent %s)' % (name, (el.get(A + 'id') or el.tag).split('/')[-1], d, (p.get(A + 'id') or p.tag).split('/')[-1]))

# (n) a wrap_content list (RecyclerView, ListView, ViewPager, ViewPager2) with controls chained below it and nothing
# to bound its foot (no bottom constraint held by constrainedHeight or a maximum, no weight, no layout_above), on a page
# that does not scroll and in boxes that do not grow with it: a long list pushes those controls below the window (a
# horizontal list, by its layout or a HORIZONTAL LayoutManager in the code, does not grow downwards)
def chain(sib, i, key):  # the siblings tied below view i, and those tied below them
    ids, out = {i} - {''}, []
    for _ in sib:
        out = [c for c in sib if (c.get(key) or '').split('/')[-1] in ids]
        ids |= {(c.get(A + 'id') or '').split('/')[-1] for c in out} - {''}
    return out
LISTS = ('androidx.recyclerview.widget.RecyclerView', 'android.widget.ListView', 'androidx.viewpager.widget.ViewPager', 'androidx.viewpager2.widget.ViewPager2')
for name, (_, _, root) in layouts.items():
    if name not in used: continue
    up = ups[name]
    for el in root.iter():
        p, i = up.get(el), (el.get(A + 'id') or '').split('/')[-1]
        if p is None or el.get(A + 'layout_height') != 'wrap_content' or not any(is_a(tag_class(el.tag, el), L) for L in LISTS): continue
        if el.get(A + 'orientation') == 'horizontal' or i and near(name, i, 'HORIZONTAL', 6): continue  # a horizontal list is one row high
        a = p  # a page that scrolls, or a box that grows with the list (a row, a wrap_content dialog), is left out
        while a is not None and not a.tag.endswith('ScrollView') and a.get(A + 'layout_height') != 'wrap_content': a = up.get(a)
        if a is not None: continue
        sib = [c for c in p if c is not el]
        if p.tag.endswith('ConstraintLayout'):
            below = chain(sib, i, APP + 'layout_constraintTop_toBottomOf')
            held = el.get(APP + 'layout_constraintHeight_max') or el.get(APP + 'layout_constraintBottom_toBottomOf') or el.get(APP + 'layout_constraintBottom_toTopOf')
            held = held and (el.get(APP + 'layout_constrainedHeight') == 'true' or el.get(APP + 'layout_constraintHeight_max'))
        elif p.tag.endswith('RelativeLayout'):
            below = chain(sib, i, A + 'layout_below')
            held = el.get(A + 'layout_above') or el.get(A + 'layout_alignParentBottom') == 'true'
        elif p.tag.endswith('LinearLayout') and p.get(A + 'orientation') == 'vertical':
            below, held = sib[list(p).index(el):], el.get(A + 'layout_weight')
        else:
            continue
        below = [c for c in below if not re.search(r'empty|no_data|no_result', c.get(A + 'id') or '')]  # shown only when it is empty
        if below and not held:
            print('unbounded list: %s id=%s above %s' % (name, i or '-', ', '.join((c.get(A + 'id') or c.tag).split('/')[-1] for c in below[:4])))
