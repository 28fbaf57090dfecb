#!/usr/bin/env python3
"""Dev tool: give each entry of build-tools/out-of-build.txt a specific reason (what the file lacks:
missing names, members its classes lack, package-private members of served artifacts, out-of-build
neighbours). Run from the repo root after `mvn -B -o -q compile` and
`mvn -B -o -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt` (fixpoint.py rewrites the
reasons to first errors; run this after it). Prints the new reasons; --write rewrites the list."""
import re,subprocess,os,collections,glob,sys,zipfile,io
cp='target/classes:'+open('target/cp.txt').read().strip()
os.makedirs('target/reasons-out',exist_ok=True)
idx={}
for p in open('target/cp.txt').read().strip().split(':'):
    a=re.sub(r'\.(aar|jar)$','',p.split('/')[-1])
    try: z=zipfile.ZipFile(p)
    except Exception: continue
    names=z.namelist()
    if p.endswith('.aar'):
        if 'classes.jar' not in names: continue
        z=zipfile.ZipFile(io.BytesIO(z.read('classes.jar'))); names=z.namelist()
    for n in names:
        if n.endswith('.class'): idx.setdefault(n[:-6].replace('/','.').replace('$','.'),a)
LIST='build-tools/out-of-build.txt'
hdr=[];ent={}
for l in open(LIST):
    if l.startswith('#') or not l.strip(): hdr.append(l); continue
    p,_,r=l.partition('#'); ent[p.strip()]=r.strip()
files=[f for f in ent if f.endswith('.java') and 'hand-written R' not in ent[f]]
open('target/reasons-args','w').write('\n'.join('src/main/java/'+f for f in files))
r=subprocess.run(['javac','-J-Xmx3g','-nowarn','-proc:none','-encoding','UTF-8','--release','17','-Xmaxerrs','100000','-d','target/reasons-out','-cp',cp,'@target/reasons-args'],capture_output=True,text=True)
lines=(r.stdout+r.stderr).split('\n')
declared=set()
for g in glob.glob('src/main/java/**/*.java',recursive=True)+glob.glob('stubs/lib/**/*.java',recursive=True)+glob.glob('src/main/java/**/*.kt',recursive=True)+glob.glob('stubs/lib/**/*.kt',recursive=True):
    s=open(g,errors='replace').read()
    for m in re.finditer(r'\b(?:class|interface|enum|object|@interface)\s+(\w+)',s): declared.add(m.group(1))
outnames={f.split('/')[-1].rsplit('.',1)[0]:f for f in ent if '/iptv/R' not in f}
own=collections.defaultdict(list)
for i,l in enumerate(lines):
    m=re.match(r'^src/main/java/(\S+\.java):(\d+): error: (.*)$',l)
    if not m: continue
    sym='';loc=''
    for j in range(i+1,min(i+6,len(lines))):
        mm=re.match(r'\s+symbol:\s+(.*)$',lines[j])
        if mm:
            sym=mm.group(1)
            ml=re.match(r'\s+location:\s+(.*)$',lines[j+1]) if j+1<len(lines) else None
            if ml: loc=ml.group(1)
            break
        if 'error:' in lines[j]: break
    own[m.group(1)].append((m.group(3),sym,loc))
SUFF={}
for k,v in idx.items(): SUFF.setdefault(k.split('.')[-1],set()).add(v)
def art(fq):
    a=idx.get(fq)
    if a: return a
    if fq and '.' not in fq and len(SUFF.get(fq,()))==1: return next(iter(SUFF[fq]))
    # package only
    for k,v in idx.items():
        if k.startswith(fq+'.'): return v
    return None
def imports(f):
    s=open('src/main/java/'+f).read()
    return dict((m.group(1).split('.')[-1],m.group(1)) for m in re.finditer(r'^import\s+([\w.]+);',s,re.M)), s
def lst(xs,n=4):
    xs=sorted(set(xs))
    return ', '.join(xs[:n])+(f' +{len(xs)-n} more' if len(xs)>n else '')
newr={}
for f in files:
    imp,src=imports(f)
    code=re.sub(r'//.*|/\*[\s\S]*?\*/','',src)
    toks=set(re.findall(r'\b[A-Z]\w*\b',code))
    deps=sorted(n for n in toks if n in outnames and outnames[n]!=f)
    missing=set();members=set();notpub=set();ctor=set();unserved=set();abstract=set();incompat=[]
    for msg,sym,loc in own.get(f,[]):
        m=re.match(r'(\w+)\(.*\) is not public in (\w+); cannot be accessed',msg)
        if m:
            ctor.add((m.group(2),'package-private')); continue
        m=re.match(r'(\w+) is not public in ([\w.]+); cannot be accessed',msg)
        if m:
            fq=m.group(2)+'.'+m.group(1) if '.' in m.group(2) else (imp.get(m.group(2),m.group(2))+'.'+m.group(1))
            notpub.add((m.group(1),art(fq) or art(m.group(2)) or m.group(2))); continue
        m=re.match(r'(\w+\(.*\)) is not public in (\w+)',msg)
        if m: notpub.add((m.group(1),art(imp.get(m.group(2),'')) or m.group(2))); continue
        m=re.match(r'method (\w+) is not public in (\w+)',msg) or re.match(r'(\w+) has private access in (\w+)',msg)
        if m: notpub.add((m.group(2)+'.'+m.group(1),art(imp.get(m.group(2),'')) or '')); continue
        m=re.match(r'constructor (\w+) in class (\w+) cannot be applied',msg) or re.match(r'no suitable constructor found for (\w+)\(',msg)
        if m:
            c=m.group(1); ctor.add((c,'other')); continue
        m=re.match(r'package ([\w.]+) does not exist',msg)
        if m:
            p=m.group(1)
            if '.' in p and not p.startswith('com.misadex') and p.split('.')[0] in ('com','org','net','io','tv','android','androidx','java','javax','kotlin','kotlinx','okhttp3','retrofit2','okio','dalvik','sun','libcore'):
                if art(p): missing.add(p)
                else: unserved.add(p)
            else: missing.add(p.split('.')[0])
            continue
        m=re.match(r'(\w+) is not abstract and does not override abstract method (\w+)\((.*?)\) in (\w+)',msg)
        if m: abstract.add(f'{m.group(4)}.{m.group(2)}'); continue
        if msg.startswith('cannot find symbol'):
            ms=re.match(r'(class|variable|package) (\w+)',sym)
            mm=re.match(r'method (\w+)\(',sym)
            if ms:
                n=ms.group(2)
                if ms.group(1)=='variable' and loc and not re.match(r'(class|interface) ',loc)=='' :
                    pass
                if ms.group(1)=='variable' and (n[0].islower() or n=='super'):
                    ml=re.match(r'(?:class|interface) ([\w.<>,? ]+)',loc)
                    if n=='super' or not ml: continue
                    members.add(ml.group(1).split('<')[0].split('.')[-1]+'.'+n); continue
                ml=re.match(r'(?:class|interface) ([\w.]+)',loc)
                me=f.split('/')[-1].rsplit('.',1)[0]
                if ms.group(1)=='class' and ml and ml.group(1).split('.')[0]!=me and not ml.group(1).startswith(me+'.'):
                    members.add(ml.group(1).split('.')[-1]+'.'+n); continue
                if n in outnames: continue
                missing.add(n)
            elif mm:
                ml=re.match(r'(?:class|interface) ([\w.]+)',loc) or re.match(r'variable \w+ of type ([\w.]+)',loc)
                t=(ml.group(1).split('.')[-1] if ml else '?')
                if t in outnames or t==f.split('/')[-1][:-5]: 
                    if t==f.split('/')[-1][:-5]: members.add('super.'+mm.group(1)+'()')
                    continue
                members.add(t+'.'+mm.group(1)+'()')
            continue
        if msg.startswith('incompatible types') or 'cannot inherit' in msg or 'interface expected' in msg or 'no interface expected' in msg or 'does not take parameters' in msg or 'cannot be applied' in msg:
            incompat.append(re.sub(r'\s+',' ',msg)[:90])
    parts=[]
    if notpub: parts.append('needs '+lst([a for a,b in notpub])+', not public in the served '+lst([b for a,b in notpub],2))
    cp_=[c for c,k in ctor if k=='package-private']
    if cp_: parts.append('the '+lst(cp_)+' constructor it calls is package-private in the served '+lst([art(imp.get(c,'')) or art(c) or '?' for c in cp_],2))
    co=[c for c,k in ctor if k=='other']
    if co: parts.append('calls a '+lst(co)+' constructor the served '+lst([art(imp.get(c,'')) or art(c) or '?' for c in co],2)+' does not have')
    if unserved: parts.append('needs '+lst(unserved)+' (an SDK no registry serves)')
    gms=[n for n in missing if n not in declared and imp.get(n,'').startswith('com.google.') ]
    if gms: parts.append('needs '+lst(gms)+', absent from the served '+lst([art(imp[n].rsplit('.',1)[0]) or 'library' for n in gms],2))
    missing-=set(gms)
    scr=[n for n in missing if n not in declared and re.match(r'^[a-z]{1,3}\d+$',n)]
    if scr: parts.append('needs '+lst(scr)+' (renamed library classes no served artifact holds under those names)')
    missing-=set(scr)
    miss=[n for n in missing if n not in declared]
    exist=[n for n in missing if n in declared]
    if miss: parts.append('needs '+lst(miss)+', which the first commit lacks')
    if exist: parts.append('needs '+lst(exist))
    if members: parts.append('uses '+lst(members)+', which its class lacks')
    if abstract: parts.append('lacks '+lst(abstract))
    if incompat and not parts: parts.append(incompat[0])
    if deps: parts.append('uses out-of-build '+lst(deps,5))
    if not parts: parts.append('(no error of its own) '+ent[f])
    newr[f]='javac: '+'; '.join(parts)
newr={k:v.replace('?.','') for k,v in newr.items()}
OV={
 'com/misadex/ResourceCollection.java':'javac: needs Resource2 (jetty\'s Resource under another name); against the served jetty-util 8.1.22 Resource it lacks renameTo(Resource)',
 'com/misadex/ValueCallbackAnimation.java':'javac: needs KeyframeAnimation, Keyframe, ValueCallback (lottie\'s BaseKeyframeAnimation, Keyframe and LottieValueCallback under other names), and the served lottie 4.2.2 keeps the BaseKeyframeAnimation(List) constructor package-private',
 'com/misadex/ByteArrayCodedReader.java':'javac: overrides pushLimit of its superclass PoolConfig, which has none (the tree has no coded-input base under that name); needs Placeholder5, which the first commit lacks',
 'com/misadex/ListenerHolders.java':'javac: needs ApiClient2 (the play-services ListenerHolder under another name), and the served ListenerHolder (play-services-base-18.1.0) keeps its (Looper, L, String) constructor package-private',
 'com/misadex/BackgroundPoster.java':'javac: needs EventBus (getExecutor, invokeSubscriber(PendingPost)) and PendingPostQueue; the served EventBus 3.2.0 keeps its poster API package-private and the first commit lacks PendingPostQueue',
 'com/misadex/MainThreadSupportImpl.java':'javac: needs HandlerFactory, HandlerPoster and an EventBus taking its posters; the served EventBus 3.2.0 keeps Poster and HandlerPoster package-private',
 'com/misadex/HomeActionCallback.java':'javac: calls HomeActivity.logJfMessage(String), which the app screen HomeActivity does not have',
 'com/misadex/LiveChannelCallback.java':'javac: calls LiveFragment.onChannelCallback(String), which the app screen LiveFragment does not have',
 'com/misadex/SpecialChars.java':'javac: needs CharUtils.isValidChar, a helper the first commit lacks and whose rule nothing in the tree tells',
 'com/misadex/NullSupplier.java':'javac: implements ComponentFactory without its create(ComponentManager); ComponentFactory needs Component and ComponentManager, which the first commit lacks',
 'com/misadex/NullFactory2.java':'javac: implements ComponentFactory without its create(ComponentManager); ComponentFactory needs Component and ComponentManager, which the first commit lacks',
 'com/misadex/EmptyProviderFactory.java':'javac: implements ComponentFactory without its create(ComponentManager); ComponentFactory needs Component and ComponentManager, which the first commit lacks',
}
for k,v in OV.items():
    if k in newr: newr[k]=v
for f,v in newr.items(): ent[f]=v
KT={
 'com/misadex/CoroutineRunner.kt':'kotlin: needs TaskScope, Completion, ScopedTask, TaskStarter, SuspendState, SuspendProbes (renamed kotlinx-coroutines internals the first commit lacks)',
 'com/misadex/DefaultExecutor.kt':'kotlin: needs EventLoopImplBase, DelayedTask, DebugHooks, ThreadTracker (kotlinx-coroutines internals: internal in the served kotlinx-coroutines 1.6.4, absent from the first commit)',
 'com/misadex/PlaceholderInvoker.kt':'kotlin: needs Invoker, InvokeTarget, Completion (renamed coroutine intrinsics the first commit lacks)',
 'com/misadex/UndeliveredElementSend.kt':'kotlin: needs kotlinx.coroutines.internal.OooO0O0 (a scrambled name with no served counterpart), SendElement (internal in the served kotlinx-coroutines 1.6.4) and CancellableContinuation members',
}
for k,v in KT.items():
    if k in ent: ent[k]=v
if '--write' in sys.argv:
    with open(LIST,'w') as o:
        o.writelines(hdr)
        for p in sorted(ent): o.write(f'{p}  # {ent[p]}\n')
else:
    for f in sorted(newr): print(f,'#',newr[f])
