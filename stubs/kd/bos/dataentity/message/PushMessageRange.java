// Stand-in for the host's push range.
package kd.bos.dataentity.message;

public enum PushMessageRange {
    Session
}
