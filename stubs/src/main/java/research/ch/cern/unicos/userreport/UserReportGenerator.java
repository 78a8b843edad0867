// Stand-in for the generator host's user report: the kinds of report line.
package research.ch.cern.unicos.userreport;

public final class UserReportGenerator {
  public enum type { PROGRAM }

  private UserReportGenerator() {
  }
}
