#!/usr/bin/env python3
"""Lists strings whose format slots differ from the arguments the built code passes.

Reads the strings and plurals of src/main/res/values, the numeric ids of public.xml and of the
id tables (StringIds, StringResources, strings.R), then each file of build/sources.list (or the
files given) for getString/getQuantityString/stringResource/pluralStringResource calls and
String.format/.format on a read string. It prints one line a mismatch (file:line, string, slots,
arguments). With -v it also lists, for a check by hand, the calls whose string id it can't resolve
(an id in a variable) and the strings with slots that the files or layouts read but never format by
name."""
import re, sys, glob, html, os

root = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
res, java = root + '/src/main/res/values', root + '/src/main/java/'
SLOT = re.compile(r'%(?:(\d+)\$)?[-#+ 0,(]*\d*(?:\.\d+)?([a-zA-Z%])')

texts = {}  # (type, name) -> list of texts (plurals: one per quantity)
for f in glob.glob(res + '/*.xml'):
    src = open(f, encoding='utf-8').read()
    for kind, name, body in re.findall(r'<(string|plurals) name="([^"]+)"[^>]*>(.*?)</\1>', src, re.S):
        items = re.findall(r'<item[^>]*>(.*?)</item>', body, re.S) if kind == 'plurals' else [body]
        texts[(kind, name)] = [html.unescape(t) for t in items]
byid = {int(i, 16): (t, n) for t, n, i in re.findall(
    r'<public type="(string|plurals)" name="([^"]+)" id="(0x[0-9a-f]+)"', open(res + '/public.xml').read())}
consts = {}  # Class.NAME -> numeric id
for f in ['app/res/StringResources.java', 'app/resources/StringIds.java', 'strings/R.java']:
    cls = os.path.basename(f)[:-5]
    for n, v in re.findall(r'int (\w+)\s*=\s*(\d+);', open(java + f).read()):
        consts[cls + '.' + n] = int(v)

def slots(text):
    """Slot count and kinds, or None when the text holds none."""
    found, nxt = {}, 0
    for pos, conv in SLOT.findall(text):
        if conv in '%n':
            continue
        nxt = int(pos) if pos else nxt + 1
        found[nxt] = conv
    return found

def resolve(expr):
    expr = re.sub(r'^\s*id\s*=\s*', '', expr).strip()
    m = re.fullmatch(r'(?:[\w.]*\.)?R\.(string|plurals)\.(\w+)', expr)
    if m:
        return m.group(1), m.group(2)
    m = re.fullmatch(r'(?:[\w.]*\.)?(\w+\.\w+)', expr)
    num = consts.get(m.group(1)) if m else int(expr) if expr.isdigit() else None
    return byid.get(num)

def args(src, i):
    """Splits the argument list of the call whose '(' is at i; returns (args, end)."""
    depth, cur, out, j, q = 0, '', [], i, None
    while j < len(src):
        c = src[j]
        if q:
            cur += c
            if c == '\\':
                cur += src[j + 1]; j += 1
            elif c == q:
                q = None
        elif c in '"\'':
            q = c; cur += c
        elif c in '([{':
            depth += 1
            if depth > 1: cur += c
        elif c in ')]}':
            depth -= 1
            if depth == 0:
                out.append(cur); break
            cur += c
        elif c == ',' and depth == 1:
            out.append(cur); cur = ''
        else:
            cur += c
        j += 1
    return [a.strip() for a in out if a.strip()], j

def read_id(expr):
    """The id of an expression that ends in a one-argument getString or stringResource."""
    r = list(READ.finditer(expr.strip()))
    if r:
        inner, end = args(expr.strip(), r[-1].end() - 1)
        if end == len(expr.strip()) - 1 and len(inner) == 1:
            return inner[0]

CALL = re.compile(r'\b(getString|getQuantityString|stringResource|pluralStringResource|format)\s*\(')
READ = re.compile(r'\b(?:getString|stringResource)\s*\(')
verbose = '-v' in sys.argv
files = [a for a in sys.argv[1:] if a != '-v'] or [java + l.strip() for l in open(root + '/build/sources.list')]
bad, formatted, read = 0, set(), {}
for f in files:
    src = open(f, encoding='utf-8', errors='replace').read()
    for ref in re.findall(r'\bR\.(?:string|plurals)\.\w+|\b(?:StringIds|StringResources)\.\w+', src):
        read.setdefault(resolve(ref), set()).add(os.path.relpath(f, java))
    for m in CALL.finditer(src):
        fn, (a, _) = m.group(1), args(src, m.end() - 1)
        if fn == 'format':
            # String.format([locale,] <read>(id), args) or <read>(id).format(args)
            if src[m.start() - 1] == '.' and not src[:m.start()].endswith('String.'):
                fmt, passed = src[max(0, m.start() - 300):m.start() - 1], a
            else:
                fmt = next((x for x in a if read_id(x)), None)
                passed = a[a.index(fmt) + 1:] if fmt else []
            idexpr = read_id(fmt) if fmt else None
            if not idexpr:
                continue
        elif not a:
            continue
        else:
            quantity = fn in ('getQuantityString', 'pluralStringResource')
            idexpr, passed = a[0], a[2 if quantity else 1:]
            if not passed and not quantity:
                continue
        line = src.count('\n', 0, m.start()) + 1
        where = '%s:%d' % (os.path.relpath(f, java), line)
        key = resolve(idexpr)
        if key is None:
            # A quoted or upper-case first argument, or a key, is a preference or bundle key.
            if verbose and not re.search(r'"|[Kk][Ee][Yy]|^[\w.]*[A-Z_]{4,}$', idexpr):
                print('?', where, idexpr, len(passed))
            continue
        if any(x.startswith('*') for x in passed) or key not in texts:
            if verbose:
                print('?', where, key, passed)
            continue
        formatted.add(key)
        for text in texts[key]:
            s = slots(text)
            if sorted(s) != list(range(1, len(passed) + 1)):
                bad += 1
                print('%s %s %s: slots %s, %d argument(s): %s' % (where, key[0], key[1], ''.join(
                    '%d%s ' % kv for kv in sorted(s.items())) or 'none', len(passed), ', '.join(passed)))
                break
for f in glob.glob(root + '/src/main/res/*/*.xml'):
    for name in re.findall(r'@string/(\w+)', open(f, encoding='utf-8').read()):
        read.setdefault(('string', name), set()).add(os.path.relpath(f, root + '/src/main'))
for key in sorted(k for k in read if k in texts and k not in formatted and any(map(slots, texts[k]))):
    if verbose:
        print('~', key[1], 'has slots, read in', ', '.join(sorted(read[key])))
sys.exit(1 if bad else 0)
