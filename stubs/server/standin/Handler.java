// The project's backend stand-in (not the real server): one endpoint of the stand-in.
package standin;

/** Answers one path; the table in Backend maps lower-cased paths to these. */
public interface Handler {
    Answer handle(Req req);
}
