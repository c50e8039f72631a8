package com.danikula.videocache.file;

/**
 * Stand-in for AndroidVideoCache's FileNameGenerator (com.danikula:videocache, not served here;
 * the first commit had it under the shrunk name com.a.a.a.c): names the cache file of a URL.
 */
public interface FileNameGenerator {
    String generate(String url);
}
