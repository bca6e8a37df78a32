/*
 * Carries one publish job through the interceptor chain: the repository to call, the bean to
 * publish, a type string and the job's storage key. Equality, hashing and toString cover only the
 * first three fields, so two requests that differ only in kvKey are equal.
 */
package app.publish;

import app.text.StringUtils2;

import com.pelrotia.tietie.upload.PublishBean;

import kotlin.jvm.internal.Intrinsics;

public final class PublishRequest {

    public PublishBean publishBean;

    public String publishType;

    public PublishRepository repo;

    /**
     * Stays empty until runPublish assigns the job's storage key.
     */
    public String kvKey = "";

    public PublishRequest(PublishRepository repo, PublishBean publishBean, String publishType) {
        Intrinsics.checkNotNullParameter(repo, "repo");
        Intrinsics.checkNotNullParameter(publishBean, "publishBean");
        Intrinsics.checkNotNullParameter(publishType, "publishType");
        this.repo = repo;
        this.publishBean = publishBean;
        this.publishType = publishType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PublishRequest)) {
            return false;
        }
        PublishRequest that = (PublishRequest) other;
        if (!Intrinsics.areEqual(this.repo, that.repo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.publishBean, that.publishBean)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.publishType, that.publishType)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the three hashes as (repo * 31 + bean) * 31 + type. For hashes 1, 2 and 3 that is
        // (31 + 2) * 31 + 3 = 1026.
        return this.publishType.hashCode() + ((this.publishBean.hashCode() + (this.repo.hashCode() * 31)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder startBuilder = StringUtils2.startBuilder("PublishRequest(repo=");
        startBuilder.append(this.repo);
        startBuilder.append(", publishBean=");
        startBuilder.append(this.publishBean);
        startBuilder.append(", publishType=");
        return StringUtils2.appendEnd(startBuilder, this.publishType, ')');
    }
}
