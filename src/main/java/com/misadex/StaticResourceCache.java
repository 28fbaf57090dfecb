/*
 * Caches static resources in memory by path under limits on one file's size, the file count and
 * total bytes, and can fall back to a parent cache. getContent returns a cached entry if it still
 * matches the resource's modification time and length; otherwise loadContent returns a streaming
 * fetcher for directories and uncacheable files, or builds and inserts a CacheableContent. Each
 * entry adds itself to the shared byte and file counters when built and subtracts itself on
 * invalidate, and evictIfNeeded drops least recently accessed entries while a limit is exceeded.
 * File bodies load lazily into heap or direct buffers on first request.
 */
package com.misadex;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 *
 * @Descirption: 静态资源缓存
 */
public class StaticResourceCache {
    public static final Logger3 LOG = LoggerFactory.getLogger(StaticResourceCache.class);
    /**
     * Source of resources by path, asked on every miss or stale hit.
     */
    public final ResourceProvider resourceFactory;
    public final ConcurrentMap<String, CacheableContent> cache;
    /**已缓存的字节数*/
    public final AtomicInteger cachedBytes;
    /**缓存文件数量*/
    public final AtomicInteger cachedFileCount;
    /**媒体类型*/
    public final MimeTypes2 mimeTypes;
    /**父级缓存*/
    public final StaticResourceCache parentCache;
    /**缓存标签*/
    public final boolean useEtags;
    public boolean useFileMappedBuffer = true;

    public int maxCachedFileSize;
    public int maxCachedFiles;
    public int maxCacheSize;

    public StaticResourceCache(StaticResourceCache httpCache, ResourceProvider _factory, MimeTypes2 mimeTypes, boolean useFileMappedBuffer, boolean useEtags) {
        // Defaults are 4 MiB per file, 2048 files and 32 MiB in total; the setters replace them
        // later and evict at once.
        this.maxCachedFileSize = 4 * 1024 * 1024;
        this.maxCachedFiles = 2048;
        this.maxCacheSize = 32 * 1024 * 1024;
        resourceFactory = _factory;
        cache = new ConcurrentHashMap<>();
        cachedBytes = new AtomicInteger();
        cachedFileCount = new AtomicInteger();
        this.mimeTypes = mimeTypes;
        parentCache = httpCache;
        this.useEtags = useEtags;
        this.useFileMappedBuffer = useFileMappedBuffer;
    }

    /**获取单个资源文件的最大缓存容量*/
    public int getMaxCachedFileSize() {
        return this.maxCachedFileSize;
    }

    /**
     * 设置单个静态文件可缓存的最大容量
     * @param maxCachedFileSize 目标容量
     */
    public void setMaxCachedFileSize(int maxCachedFileSize) {
        // Eviction itself only checks file count and total bytes, so the new per-file limit only
        // affects later isCacheable checks.
        this.maxCachedFileSize = maxCachedFileSize;
        evictIfNeeded();
    }

    /**设置缓存最大容量*/
    public void setMaxCacheSize(int maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
        evictIfNeeded();
    }

    /**设置缓存的最大文件数量*/
    public void setMaxCachedFiles(int maxCachedFiles) {
        this.maxCachedFiles = maxCachedFiles;
        evictIfNeeded();
    }

    /**清空所有的缓存*/
    public void clear() {
        if (cache != null) {
            // Sweeps the key set until the map is empty, so entries added by other threads during
            // a pass are removed too; each removed entry is invalidated to take it out of the
            // counters.
            while (cache.size() > 0) {
                for (String key : cache.keySet()) {
                    CacheableContent c = cache.remove(key);
                    if (c != null) {
                        c.invalidate();
                    }
                }
            }
        }
    }

    /**获取指定资源路径下的缓存文件*/
    public ResourceFetcher getContent(String path) throws IOException {
        CacheableContent content = cache.get(path);
        if (content != null) {
            //校验资源是否有效
            if (content.validate()) {
                return content;
            }
        }
        //缓存内容不存在，读取新文件并缓存
        Resource2 resource = resourceFactory.getResource(path);
        ResourceFetcher loaded = loadContent(path, resource);
        if (loaded != null) {
            return loaded;
        }
        //文件资源不存在，再次读取父级缓存内的静态文件
        if (parentCache != null) {
            // The parent is consulted only when this cache's factory gives null or a resource that
            // does not exist.
            ResourceFetcher httpContent = parentCache.getContent(path);
            if (httpContent != null) {
                return httpContent;
            }
        }
        //静态文件不存在
        return null;
    }

    /**
     * 判断指定静态文件是否可缓存
     * @param resource 资源文件信息
     * @return 是否可缓存
     */
    public boolean isCacheable(Resource2 resource) {
        // Only non-empty files strictly below both limits qualify; with the defaults a file of
        // exactly 4194304 bytes streams uncached.
        long len = resource.length();
        return len > 0L
                && len < (long) this.maxCachedFileSize
                && len < (long) this.maxCacheSize;
    }

    /**加载并缓存指定路径下的静态文件*/
    public final ResourceFetcher loadContent(String path, Resource2 resource) throws IOException {
        if (resource == null || !resource.exists()) {
            //资源不存在
            return null;
        }
        // Directories and uncacheable files get a fetcher that is never stored, so every request
        // reads the resource again.
        if (resource.isDirectory() || !this.isCacheable(resource)) {
            //文件为目录或不可缓存
            return new ResourceFetcher.StreamResourceFetcher(resource, mimeTypes.getMimeType(resource.toString()), getMaxCachedFileSize(), useEtags);
        } else {
            CacheableContent content = new CacheableContent(path, resource);
            //按需淘汰旧缓存
            this.evictIfNeeded();
            // If another thread mapped this path first, the new entry is invalidated to undo its
            // counting and release its resource, and the mapped one is returned.
            CacheableContent added = cache.putIfAbsent(path, content);
            if (added != null) {
                content.invalidate();
                content = added;
            }
            return content;
        }
    }

    /**超出容量限制时，按最近访问时间淘汰缓存文件*/
    public final void evictIfNeeded() {
        // Each pass snapshots the entries into a set ordered oldest lastAccessed first; the size
        // check ends the loop once the map is empty even if counters still exceed a limit, for
        // example from an entry built but not yet inserted.
        while (cache.size() > 0 && (this.cachedFileCount.get() > maxCachedFiles || this.cachedBytes.get() > maxCacheSize)) {
            SortedSet<CacheableContent> sortedEntries = new TreeSet<>(new Comparator<CacheableContent>() {
                @Override
                public int compare(CacheableContent o1, CacheableContent o2) {
                    if (o1.lastAccessed < o2.lastAccessed) {
                        return -1;
                    } else if (o1.lastAccessed > o2.lastAccessed) {
                        return 1;
                    } else {
                        if (o1.contentLength < o2.contentLength) {
                            return -1;
                        }
                        return o1.path.compareTo(o2.path);
                    }
                }
            });
            for (CacheableContent entry : cache.values()) {
                sortedEntries.add(entry);
            }
            Iterator<CacheableContent> it = sortedEntries.iterator();
            while (it.hasNext() && (this.cachedFileCount.get() > maxCachedFiles || this.cachedBytes.get() > maxCacheSize)) {
                CacheableContent content = it.next();
                // Invalidates only when this thread removed this exact entry, so counters drop
                // once even if another thread removed or replaced it meanwhile.
                if (content == cache.remove(content.getKey())) {
                    content.invalidate();
                }
            }
        }
    }

    /**加载资源文件到堆内内存*/
    public ByteBufferBuffer2 loadHeapBuffer(Resource2 resource) {
        try {
            // A negative value, from a negative length or a cast that wraps past
            // Integer.MAX_VALUE, is logged and gives null.
            int len = (int) resource.length();
            if (len < 0) {
                //无效的资源文件，跳过
                LOG.warn("invalid resource: " + String.valueOf(resource) + " " + len);
                return null;
            }
            ByteBufferBuffer2 buffer = new ByteBufferBuffer(len);
            // The stream closes even if readFrom fails; an IOException is logged and turned into
            // null.
            try (InputStream is = resource.getInputStream()) {
                buffer.readFrom(is, len);
            }
            return buffer;
        } catch (IOException e) {
            LOG.warnException(e);
            return null;
        }
    }

    /**
     *
     * @Descirption: 可缓存的文件资源类
     */
    public class CacheableContent implements ResourceFetcher {
        public final String path;
        public final Resource2 resource;
        public final ByteBufferBuffer2 contentTypeBuffer;
        public final long lastModified;
        public final ByteBufferBuffer2 lastModifiedBuffer;
        public final int contentLength;
        public final ByteBufferBuffer2 etagBuffer;
        /**
         * Written on every fresh hit and read by eviction's ordering from other threads.
         */
        public volatile long lastAccessed;
        /**
         * Filled at most once by compareAndSet in getMemoryData; getTransformedData fills
         * directBuffer the same way.
         */
        public AtomicReference<ByteBufferBuffer2> indirectBuffer;
        public AtomicReference<ByteBufferBuffer2> directBuffer;


        public CacheableContent(String pathInContext, Resource2 resource) {
            indirectBuffer = new AtomicReference<>();
            directBuffer = new AtomicReference<>();
            this.path = pathInContext;
            this.resource = resource;
            contentTypeBuffer = mimeTypes.getMimeType(resource.toString());
            boolean exists = resource.exists();
            // A missing resource gets lastModified -1, length 0 and no Last-Modified buffer.
            lastModified = (exists ? resource.lastModified() : -1L);
            lastModifiedBuffer = (lastModified < 0 ? null : new TextBuffer(DateGenerator.formatDate(lastModified)));
            contentLength = (exists ? (int) resource.length() : 0);
            // Counting happens at construction, before any insertion, and invalidate is the only
            // place the counters shrink.
            StaticResourceCache.this.cachedBytes.addAndGet(contentLength);
            StaticResourceCache.this.cachedFileCount.incrementAndGet();
            lastAccessed = System.currentTimeMillis();
            etagBuffer = useEtags ? new TextBuffer(resource.getEtag()): null;
        }

        public String getKey() {
            return path;
        }

        @Override
        public void release() {

        }

        @Override
        public Resource2 getResource() {
            return this.resource;
        }

        @Override
        public ByteBufferBuffer2 getEtagData() {
            return this.etagBuffer;
        }

        public boolean validate() {
            // Stale when modification time or length changed; the entry removes itself only if it
            // is still the one mapped to its path, then returns false so getContent reloads.
            if (lastModified != resource.lastModified() || contentLength != resource.length()) {
                if (this == cache.remove(path)) {
                    invalidate();
                }
                return false;
            }
            // Refreshing the access time on hits is what makes eviction least recently used.
            lastAccessed = System.currentTimeMillis();
            return true;
        }

        /**
         * Callers here invoke this only on an entry they removed themselves or one never inserted,
         * since a second call would subtract twice.
         */
        public void invalidate() {
            StaticResourceCache.this.cachedBytes.addAndGet(-contentLength);
            StaticResourceCache.this.cachedFileCount.decrementAndGet();
            resource.release();
        }

        @Override
        public ByteBufferBuffer2 getEncodedData() {
            return this.lastModifiedBuffer;
        }

        @Override
        public long getContentLength() {
            return contentLength;
        }

        @Override
        public ByteBufferBuffer2 getMimeType() {
            return contentTypeBuffer;
        }

        @Override
        public ByteBufferBuffer2 getMemoryData() {
            ByteBufferBuffer2 buffer = this.indirectBuffer.get();
            if (buffer == null) {
                ByteBufferBuffer2 heapBuffer = loadHeapBuffer(this.resource);
                if (heapBuffer == null) {
                    LOG.warn("Could not load " + String.valueOf(this));
                } else {
                    // When two threads load at once the loser discards its buffer, so all callers
                    // share the winner's.
                    buffer = (this.indirectBuffer.compareAndSet(null, heapBuffer) ? heapBuffer : this.indirectBuffer.get());
                }
            }
            // A new ByteBufferWrapper is created around the shared buffer on every call.
            return (buffer == null) ? null : new ByteBufferWrapper(buffer);
        }

        @Override
        public ByteBufferBuffer2 getTransformedData() {
            ByteBufferBuffer2 buffer = directBuffer.get();
            if (buffer == null) {
                ByteBufferBuffer2 direct = loadDirectBuffer(resource);
                if (direct == null) {
                    LOG.warn("Could not load " + String.valueOf(this));
                } else {
                    buffer = (directBuffer.compareAndSet(null, direct) ? direct : directBuffer.get());
                }
            }
            return (buffer == null) ? null : new ByteBufferWrapper(buffer);
        }

        @Override
        public InputStream getInputStream() throws IOException {
            // Serves the heap buffer's backing array from its index for its length when there is
            // one, which may load the file first; otherwise opens a new stream on the resource.
            ByteBufferBuffer2 buffer = getMemoryData();
            if (buffer != null && buffer.toByteArray() != null) {
                return new ByteArrayInputStream(buffer.toByteArray(), buffer.getIndex(), buffer.length());
            }
            return resource.getInputStream();
        }

        public String toString() {
            String format = "%s %s %d %s %s";
            Object[] args = new Object[5];
            args[0] = resource;
            args[1] = resource.exists();
            args[2] = resource.lastModified();
            args[3] = contentTypeBuffer;
            args[4] = lastModifiedBuffer;
            return String.format(format, args);
        }
    }

    /**加载资源文件到直接内存*/
    public ByteBufferBuffer2 loadDirectBuffer(Resource2 resource) {
        try {
            // With file mapping on and a file available, the file goes straight to DirectNioBuffer
            // instead of being read through a stream.
            if (this.useFileMappedBuffer && resource.getFile() != null) {
                return new DirectNioBuffer(resource.getFile());
            }

            int len = (int) resource.length();
            if (len < 0) {
                //无效的资源文件，跳过
                LOG.warn("invalid resource: " + String.valueOf(resource) + " " + len);
                return null;
            }
            ByteBufferBuffer2 buffer = new DirectNioBuffer(len);
            try (InputStream is = resource.getInputStream()) {
                buffer.readFrom(is, len);
            }
            return buffer;
        } catch (IOException e) {
            LOG.warnException(e);
            return null;
        }
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("ResourceCache[");
        builder.append(parentCache);
        builder.append(",");
        builder.append(resourceFactory);
        builder.append("]@").append(hashCode());
        return builder.toString();
    }
}
