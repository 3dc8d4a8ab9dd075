package com.brivonex.marriage.platform.service;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Worker threads of every request manager built with this class: the requests run here, off the
 * main thread. The threads are daemons so they never keep the process alive.
 */
public class HttpClientSpiceService implements Executor {
    private final ExecutorService workers = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpClientSpiceService");
            thread.setDaemon(true);
            return thread;
        }
    });

    @Override
    public void execute(Runnable command) {
        workers.execute(command);
    }
}
