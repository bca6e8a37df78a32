/*
 * Builds a second source path from the config url after rewriting a trailing version segment, and
 * hands it to StringUtils2.withFile with a ReadVersionFileFallback. The rewrite is an inlined
 * replace-all. Each match of the pattern is replaced by what VersionSuffixMapper returns for it,
 * and the text between matches is copied unchanged. The resulting url, "sources/" and the entry's
 * file name are joined with no separator under the base directory.
 */
package app.cache.sync;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.MatchResult;
import kotlin.text.MatcherMatchResult;

import org.json.JSONObject;

import app.text.StringUtils2;
import app.lua.download.Response;

public final class SourceUrlWriter extends Lambda implements Function1 {
    public final String $baseDir;
    public final String $configJson;
    public final Response $entry;
    public final Ref.ObjectRef<File> $outputDir;

    public SourceUrlWriter(String configJson, String baseDir, Response entry, Ref.ObjectRef<File> outputDir) {
        super(1);
        this.$configJson = configJson;
        this.$baseDir = baseDir;
        this.$entry = entry;
        this.$outputDir = outputDir;
    }

    @Override
    public Object invoke(Object p1) {
        try {
            // Matches a slash, one digit, any single character, an x and a slash, at the end of
            // the url.
            Pattern versionPattern = Pattern.compile("/\\d.x/$");
            String cleanUrl = new JSONObject(this.$configJson).optString("url");
            VersionSuffixMapper transform = VersionSuffixMapper.INSTANCE;
            // Replace every match of the version pattern with the mapper's result
            MatchResult match = null;
            Matcher matcher = versionPattern.matcher(cleanUrl);
            int index = 0;
            // With no match the url is used as is and no builder is allocated.
            if (matcher.find(0)) {
                match = new MatcherMatchResult(matcher, cleanUrl);
            }
            String removeColoAndZzd;
            if (match != null) {
                int length = cleanUrl.length();
                StringBuilder builder = new StringBuilder(length);
                do {
                    builder.append(cleanUrl, index, match.getRange().getStart().intValue());
                    builder.append((CharSequence) transform.invoke(match));
                    // For "cdn/2.x/" the match spans 3..7, so "cdn" plus the mapped text is
                    // appended and index becomes 8, the length, leaving no tail to copy.
                    index = match.getRange().getEndInclusive().intValue() + 1;
                    match = match.next();
                } while (index < length && match != null);
                if (index < length) {
                    builder.append(cleanUrl, index, length);
                }
                removeColoAndZzd = builder.toString();
            } else {
                removeColoAndZzd = cleanUrl.toString();
            }
            File sourceUrlFile = new File(this.$baseDir, removeColoAndZzd + "sources/" + this.$entry.fileName);
            StringUtils2.withFile(sourceUrlFile, new ReadVersionFileFallback(this.$outputDir, this.$entry, this.$configJson));
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
