# AAR classes into target/classes; aapt over all res: target/app.ap_ and R
set -e
cd target
S=; P=
for a in dependency/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] || continue
  S="$S -S $d/res"; P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
# aapt2-only syntax that aapt v1 rejects
sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' dependency/*/res/values*/*.xml
sed -i 's|"@id/|"@+id/|g' dependency/*/res/layout*/*.xml
# TagList's layout is PostList's with its own ids
mkdir -p r res/layout
sed s/postList/tagList/g ../src/main/res/layout/activity_post_list.xml > res/layout/activity_tag_list.xml
aapt p -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res -S res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F app.ap_ --extra-packages ${P#:}
javac -nowarn -d classes $(find r -name R.java)
