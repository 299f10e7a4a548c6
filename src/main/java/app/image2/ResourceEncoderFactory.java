/*
 * Decodes candidate groups of T and creates a ResourceEncoder from given options.
 */
package app.image2;

import androidx.annotation.NonNull;

import app.resource.CandidateGroup;

public interface ResourceEncoderFactory<T> extends ResourceDecoder<CandidateGroup<T>> {
  @NonNull
  ResourceEncoder create(@NonNull Options options);
}
