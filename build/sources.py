# Copies the sources that the build compiles into target/src-main: src/main/java less the files
# listed in build/excluded.txt (one path under src/main/java a line; '#' starts a comment), and stubs/.
import os, shutil
out = os.path.join('target', 'src-main')
shutil.rmtree(out, ignore_errors=True)
excluded = set()
for line in open(os.path.join('build', 'excluded.txt')):
    line = line.split('#')[0].strip()
    if line: excluded.add(line)
for top in ('src/main/java', 'stubs'):
    for d, _, files in os.walk(top):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), top)
            if not f.endswith(('.java', '.kt')): continue
            if top == 'src/main/java' and rel in excluded: continue
            if top == 'stubs' and rel.startswith('graphql-server' + os.sep): continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(d, f), os.path.join(out, rel))
