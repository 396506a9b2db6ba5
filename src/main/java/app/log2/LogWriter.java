/*
 * One-method sink that receives a single log line per write call.
 */
package app.log2;

public interface LogWriter {

    void write  (final String line);

}
