package com.vivo.httpdns.result;

import com.vivo.httpdns.database.DnsCacheEntry;
import com.vivo.httpdns.task.Task;

/**
 * The result as the cache and guaranteed-IP steps name it: the same object as DnsResult2.
 */
public interface DnsResult extends LookupResult {

    DnsCacheEntry entry();

    class Builder extends DnsResult2.Builder {
        public Builder(Task.Chain<?> chain, Task<?> task) {
            super(chain, task);
        }
    }
}
