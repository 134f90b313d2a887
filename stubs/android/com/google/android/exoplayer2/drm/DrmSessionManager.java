// Stand-in for ExoPlayer r2.1's DrmSessionManager (no registry serves ExoPlayer): a type only.
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager<T> {
}
