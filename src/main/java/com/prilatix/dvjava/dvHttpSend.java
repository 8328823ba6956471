package com.prilatix.dvjava;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * dvHttpSend is an HTTP POST method that can be run in its own thread.
 * After the run has finished, the status code and the reply body
 * can be read.
 */
public class dvHttpSend extends PostMethod implements Runnable {

    private String reply = "";
    private int status = 0;
    private boolean active = false;

    public dvHttpSend(String URL) {
        super(URL);

    }

    /**
     * true while the request is being executed.
     */
    boolean isActive() {
        return active;
    }

    /**
     * returns the reply string
     */
    public String getReply() {
        return reply;
    }

    /**
     * The status of the post method.
     * 
     * @return the status code of the last run, 0 if none was received.
     */
    public int getStatusCode() {
        return status;
    }

    /**
     * execute the httpsend and then grab a string.
     */
    public void run() {
        active = true;

        // Cleared before each run, so a failed run reports status 0 and an empty reply rather than
        // the previous results.
        reply = "";
        status = 0;

        HttpClient client = new HttpClient();

        try {
            // Any exception ends the run quietly. If the request succeeds but reading the body
            // fails, the status is kept and the reply stays empty.
            // executeMethod returns getStatusCode(), which this class overrides with the status
            // of the last run, so the new status is read from PostMethod itself.
            client.executeMethod(this);
            status = super.getStatusCode();
            reply = getResponseBodyAsString();
        } catch (Exception e) {
        }

        // active is false once run returns, whether or not the request succeeded.
        active = false;
    }
}
