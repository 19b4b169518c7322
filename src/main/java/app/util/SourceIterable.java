/*
 * Adapts a SequenceSource to Iterable; each iterator() call returns a new h0_2 built on the same
 * stored source.
 */
package app.util;

import com.google.android.gms.internal.consent_sdk.h0_2;

import java.util.Iterator;

import app.sequence.SequenceSource;

public final class SourceIterable implements Iterable {
	public final SequenceSource source;

	public SourceIterable(SequenceSource source) {
		this.source = source;
	}

	@Override
	public final Iterator iterator() {
		return new h0_2(this.source);
	}
}
