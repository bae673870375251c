/*
 * Hands each WebRequest to a fixed pool of three threads, so at most three run at once and the
 * rest queue.
 */
package com.teltatra.rfnative.rflib.net;

import com.teltatra.web.WebRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpDispatcher {

    static private ExecutorService pool;

    static {
        pool = Executors.newFixedThreadPool(3);
    }

    static public void execute(WebRequest request) {
        pool.submit(new HttpRequestTask(request));
    }

}
