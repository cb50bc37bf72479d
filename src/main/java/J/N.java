package J;

/**
 * Every member here is a public static native method with no Java body, and the class has no
 * fields and no static initializer, so it carries no state and loads no library itself. Each call
 * is bound either by the JVM looking up a symbol derived from the class and method name, or by a
 * RegisterNatives call. If neither has happened by the time a method is first called, that call
 * throws UnsatisfiedLinkError.
 */
public class N {
    /**
     * The JNI symbol for this name escapes the dollar sign as _00024. For example, the lookup name
     * becomes Java_J_N_M_00024lotPPc, so a native function exported by symbol must use that
     * escaped form and not the raw name.
     */
    public static native void M$lotPPc(int level);
    public static native void M14GZgiH(long partId, Object obj);
    /**
     * The declaration has no throws clause, but the Java compiler does not check exceptions across
     * JNI. A pending exception left by the native side surfaces here on return, checked or not.
     */
    public static native long M1UV95tj();
    public static native boolean M1jycjxU(String data, byte[] key);
    /**
     * Both obj and buffer are typed Object, so the compiler accepts any reference or null for
     * them, including arrays. The only Java-side checks are the int widths of offset and length.
     */
    public static native boolean M21CWxxV(long partId, Object obj, Object buffer, int offset, int length);
    /**
     * No name in this class is overloaded, which is what lets the short JNI symbol form resolve.
     * Adding a second method with any existing name would force the long form, with the argument
     * signature appended, for both methods.
     */
    public static native long M2V8Vm_L();
    public static native void M2jrbUOP(long partId, Object obj, String key, String value);
    public static native void M2n_z3BB();
    /**
     * This is a static native method without the synchronized modifier, so the Java side does
     * nothing to serialize concurrent calls to it or to any other method here.
     */
    public static native void M2ni33Tk(long objId, Object obj, boolean secure, String host, String path, String method, boolean stream, String agent);
    public static native void M3RaWo13(long parentId, long childId);
    public static native void M3Tck9nA(long partId, Object listener);
    public static native long M3b_yKC0(Object callback);
    public static native void M3xsE8SK(long partId, Object listener);
    public static native long M45N7QIN(String secure, long objId, int mode, int flags, int timeout, int maxSize);
    public static native void M4C6WZaz(long partId, Object obj, int offset, int length, int step);
    public static native void M4rPfgYd(long partId, Object obj, int index);
    /**
     * The return type is a reference, so a caller can receive null as well as a string and should
     * handle both.
     */
    public static native String M5gAmtvn(int key);
    public static native void M5yUVmrW(String key, String value);
    public static native void M6$xRvea(long partId, Object obj);
    public static native void M6R6NWXS(String message);
    public static native void M6WZ7Wt0(long objId, String text, int x, int y);
    public static native void M88o6Bs3(String name, long objId, long partId);
    public static native long M89UGLMC(Object config, long parentId, long partId);
    public static native void M8F7L$JR();
    public static native void M8MvK2gp(String fileName);
    public static native void M91PEePw(long objId, String title);
    public static native int M9S5qA8s(String data);
    /**
     * A Throwable passed here is an ordinary object reference. Passing it does not throw it or
     * rethrow it on the Java side.
     */
    public static native void M9gfm$zh(boolean window, Throwable throwable);
    public static native void MA5SsGAv(long partId, Object obj, String[] textArgs, int s, int width);
    public static native int MA6QAXj_();
    public static native void MAl9i79w(long partId, Object obj);
    public static native boolean MBEGQVWX(String version);
    public static native void MBffe1lF();
    public static native void MBtj30QU(long partId, Object obj, String source, int index);
    public static native void MC7pScOk(long partId, Object obj, int layout);
    public static native void MCawLSFP(String path, long partId, int level, long width);
    public static native void MCzpxGQD(long partId, Object obj);
    public static native void MDZjmtTn(long partId, Object obj, String entry, String value);
    public static native void MELAwTDU();
    public static native void MFMoBdtW(long partId, Object obj);
    public static native void MG$DT18r(long partId, Object obj);
    public static native void MG8THDlb(long partId);
    public static native void MH0muaR3(long partId, Object obj, String key, int value, String entry);
    public static native void MHUcn7PP(long partId, Object obj, boolean visible);
    public static native void MHps7uOC(long partId, Object obj, boolean scopeId, boolean visible, boolean fullscreen);
    public static native void MIZelAXD(String secure, String secure2);
    public static native void MIb9tt7_(long partId, Object obj, boolean fullscreen);
    /**
     * Six long parameters sit in a row after obj, so swapping any two of them at a call site still
     * compiles. Their positional order is the only thing that ties each value to its native slot.
     */
    public static native void MIs1FVFz(long partId, Object obj, long p, long height, long scopeId, long visible, long width);
    public static native void MJ_h_2p2(long partId, Object obj, long layout);
    public static native boolean MJbYA4in(long partId, Object obj, Object fd, int len, int offset);
    public static native void MK0SE_Ub(long partId, Object obj);
    public static native long MKATyFlf(Object obj, long limit, long texture);
    public static native void MKRYs$fc(long partId, Object obj);
    public static native void MKYiSehZ(long partId, Object obj, int mask, String[] data, Object clip);
    public static native void MKlPFTpb(String auth, long objId);
    public static native void MKmGe$35(long partId, Object obj, String oldName, String secure);
    /**
     * The underscore in this name escapes to _1 in the derived JNI symbol. The same escaping
     * applies to every method here whose name contains an underscore.
     */
    public static native void MKu8Zh_d(long partId, Object layout, String[] secs, Object port, int o, int quality, boolean qty);
    public static native void MKwsFZ4t(long partId, Object obj);
    public static native void ML2WrLQ6(long partId, Object obj, long offset);
    public static native void ML5dVOOG(long partId, Object obj);
    public static native void MLD5kgKi(long partId, long parentId);
    public static native void MLbdlqMF(long partId, Object obj, boolean max);
    public static native void MLiR9ZbW(long partId, Object obj);
    /**
     * A Java byte is signed, so the value passed as bytes ranges from -128 to 127. For example,
     * 200 cast to byte arrives as -56.
     */
    public static native long MLtH82Um(int style, int position, boolean min, boolean visible, byte bytes, byte[] alt);
    public static native String MMOYzh2u(String secure);
    public static native void MNAF9eXw(long partId, Object obj, boolean append, boolean auto, boolean origin);
    public static native void MOF$UaiJ(long partId, String name);
    public static native void MP5WQt3J(String message);
    public static native long MPJAsrFC(Object net, long objId, int line, String[] path, int prev, int width, int hours);
    public static native void MPONMQm_(long partId, Object obj, String type);
    /**
     * A byte[][] arrives as an array of array references. Java does not require the inner arrays
     * to share a length or be non-null, so block may be ragged or contain null entries.
     */
    public static native void MPSDM6Fi(long objId, byte[][] block);
    public static native long MRAGjNeT(Object obj, long partId);
    public static native void MRTGlzo1(long partId, Object obj, Object server, String server2);
    public static native void MRbsmdgu(long objId, String title);
    public static native void MRfZ_7V_(long partId, Object obj, Object clip);
    public static native void MRnDfpSi(long partId, Object obj, String origin);
    public static native void MSKUcgE4(long partId);
    public static native long MSnVviPU(Object net, long objId, boolean port, boolean ph, boolean pri, int prefix, boolean auto, int queue);
    public static native void MTZ7mkhc(long objId, String[] secure, byte[] p, byte[] count);
    public static native void MTnadCLu();
    public static native void MU8nwPRG();
    /**
     * The first parameter is a String despite its name, and the return type is long. Java's long
     * is always 64 bits, matching the JNI jlong type on every platform.
     */
    public static native long MV$7$UuP(String objId, long fd, int attempt);
    public static native void MVIMN27T();
    public static native String MVlvYo_c();
    public static native void MVrBbeuj(long partId, Object obj, boolean min);
    public static native void MWO0Al6e(long objId, Object obj, Object dialog);
    public static native void MWOUQ7KG(long partId, Object obj, boolean min);
    public static native void MWb1lJ5e(long objId, Object obj, String[] count, byte[] p, byte[] p2);
    /**
     * The int, long and String parameters alternate, so several wrong orderings fail to compile.
     * Adjacent pairs of the same type, such as the three String arguments, still compile when
     * swapped.
     */
    public static native void MWq0tMul(long partId, Object obj, int id, String auth, long qty, int position, long timeout, String secs, int max, String password, boolean positive);
    public static native long MYPj82kt(String points, long objId, boolean phase);
    /**
     * Three parallel arrays are passed as separate references. Nothing in the signature ties their
     * lengths together, so any agreement between entries, content and offsets is a precondition on
     * the caller.
     */
    public static native boolean MYRRygif(long partId, Object obj, Object[] entries, int[] content, int[] offsets, boolean flags);
    public static native int MYXbCNUx(String auth, int start);
    public static native void MYsxiVBk(long partId, Object obj, int position, boolean type);
    public static native String MYxI9sCa();
    public static native void MZ5e75rQ(long partId, Object obj, long offset, int from);
    public static native void MZSU27YP(String[] name);
    public static native String MaCXZYAa(String auth);
    public static native void MaFGwSbC(long partId, Object obj, int origin);
    public static native void MaSOyuXL(long partId, Object obj);
    public static native long MagNlhNv(Object candidate);
    /**
     * A String[] result can be null, empty, or hold null elements. Java enforces none of these
     * cases on a native return value.
     */
    public static native String[] MahsXrQs();
    public static native void MajVTFsV(String path, String name);
    public static native void MawtMrJF(String points);
    public static native void Mbnl3sIw(long partId, Object obj, boolean max);
    public static native String McGsvqvj(String auth);
    public static native int Mcaj_8qf();
    public static native void Mcfn2q8$(long partId, Object obj, String points);
    public static native boolean Md1lGM43();
    public static native byte[] MdOiNSC0();
    public static native void Mdu$OLLN(long partId, Object obj);
    public static native void Me3xdZoU(long partId, Object obj, long width);
    public static native void MeYG7FqD(boolean enabled);
    public static native String MfcktC_e(String auth);
    public static native boolean MfdvbiJC(long partId, Object obj, String entry);
    public static native void MgN9hn8A(long partId, Object obj, String key);
    public static native void Mgj4Pmlq(long partId, String seq);
    public static native void MhCyx70S(long partId, Object obj);
    public static native void MhETl_ev(long partId, Object obj);
    public static native void MhbNiNFL(long partId, Object obj, String entry, String value);
    /**
     * With RegisterNatives, the name and descriptor of this thirteen-argument signature must match
     * the native table exactly. A mismatch fails registration with NoSuchMethodError rather than
     * failing at the call.
     */
    public static native void Mhk1t9AY(long partId, Object obj, int pid, int maxLength, String width, int height, String type, String origin, String seq, String value, int state, int timeout, int name);
    public static native boolean MhlgTxh2(String points);
    public static native void MiUfkLIq(String layout);
    public static native void Mj4Pi_Pa(long partId, Object obj, String name);
    public static native void MjJzrRFH(long partId, Object obj, int value, long start);
    public static native void MjOVh1Zv(String[] seq2);
    public static native void MjS9m1YQ(long partId);
    public static native void MjWH5Jmd(String fd, long objId, int id, long maxSize);
    public static native void MjXrJVoa(String entry, long objId);
    public static native void MjbEhTZs(long partId, Object obj);
    public static native void Mk1UqBGq(long partId, Object obj, boolean min);
    public static native void MksRT8QX(long partId, Object obj, int port);
    public static native void Mkx3KULb(long objId, String entry, byte[][] bytes, boolean mode, long count);
    public static native void MlH1XMiR(long partId, Object obj, String point);
    public static native void MlH8$Rpg(long partId, Object obj, boolean max);
    /**
     * A long[] result is a fresh Java array reference as far as the caller can tell. Its length is
     * not fixed by the signature and must be read from the array.
     */
    public static native long[] MlOQJZ8w();
    public static native void MljCyOuh(String name);
    public static native void Mm3sCch3();
    public static native void MmSvKAJE(long partId, Object obj, Object surface);
    /**
     * This declaration has seventeen parameters mixing String, boolean, int and long. Changing,
     * adding or reordering any of them changes the JNI descriptor, so the native implementation
     * has to change in the same step or binding fails.
     */
    public static native long Mmo_MQVE(String name, String points, boolean state, String seq, boolean app, boolean max, boolean token, int metadata, long queue, String seq2, long max2, boolean min, boolean keyPairs, boolean init, boolean max3, String token2, int maxSize);
    /**
     * Because these are static natives, the native function receives the class reference in place
     * of an instance as its second argument. Only the declared parameters follow it.
     */
    public static native long MnXVOzVo(Object config, long objId, String secs, int state, int role, boolean attempt, boolean phase, boolean size, boolean async, int prefix, boolean pri, int queue);
    public static native boolean MnwWsRxg(int key);
    public static native void MoB6dYvZ(String points, long objId, int prev, long largeFile);
    public static native void MoFhTgyz(long partId);
    public static native void MohIB14s(String points, long objId, long time);
    public static native void MolcG1Wq();
    public static native void Mor7A21H(long partId, Object obj, String entry, String value);
    public static native long Mp6JctwD(Object obj);
    public static native void MqNJnYjG(long partId, Object obj, int maxSize);
    public static native void MqjX8qD1(long partId, Object obj, String width, String publicName, String format, String file, String permission, String agent, String id, String origin, String number, String option);
    public static native void MryGlWzK(long partId, Object obj, boolean max);
    public static native void Ms7JLaGI(long partId, Object obj, long maxSize);
    public static native void MsAf1sYp(long partId, Object obj, int target, String auth);
    public static native boolean MsTaj7yX(String auth, String public2);
    public static native String Msd5Ns7Y(String secure, String secure2);
    public static native void MsdsMkiz(long partId, Object obj, String file, int login);
    public static native void Msf3H5kQ(long partId, Object obj, int end);
    public static native void MssT8yD3(long partId, Object obj, long label);
    public static native boolean Mt89JXhb(long partId, Object obj, String secure, boolean success);
    public static native boolean MtJFji5x(long partId, Object obj, String points, String seq);
    public static native void MtXZ30qk(long partId, Object obj, String secs, int name, String o, String[] qty);
    public static native void MtcJpO95(long partId, boolean auto);
    public static native void MtuV2SWL();
    public static native void MuR7zLrb(long partId, Object obj, String position, boolean next, int max);
    public static native long MuixiOYs(long partId);
    public static native void MuvJZ5jK(String name);
    public static native void Mv2a151P(long partId, Object obj);
    /**
     * A parameter named toString is legal Java and does not conflict with Object.toString, because
     * parameter and method names live in separate namespaces.
     */
    public static native void MvMFfChw(int key, String toString);
    public static native void MvNr6crm(long partId, Object obj, String entry, String value, String publicName, String is, String password, String label);
    public static native void Mvd960xb(long partId);
    public static native void Mvng38R0(long partId, Object obj, long[] fd);
    public static native void MvvW3g4w(String points, long objId, int prev, long count);
    public static native void MwZrRAIG(long partId, Object obj, String file, String position);
    /**
     * The byte parameter is signed, as at MLtH82Um. The byte[] and Object parameters may each be
     * null, since Java applies no nullness check to native arguments.
     */
    public static native void Mwr17eXX(int attempt, boolean window, boolean authority, byte value, byte[] entry, Object obj, long partId);
    public static native long Mx1k0LvC(String online, long objId, int hours, int end, int prev, int mode);
    public static native void Mx3T_YwB(long partId);
    public static native void MxETr4iO();
    public static native void MxViw_go(String user, long objId);
    public static native void My0p82p4(long partId, Object obj, boolean online);
    public static native void MyS7kauI();
    public static native boolean My_P9YPg(long partId, Object obj, int prev);
    /**
     * The int result is a signed 32-bit value, so callers see whatever the native side returns,
     * negatives included. The signature gives no separate error channel besides exceptions.
     */
    public static native int MycrIbGr(long partId, Object table, String points, int size, String permission, String[] publicValues, boolean code);
    public static native void MyweRqSS();
    public static native int MyyJ5zsH(int key);
    public static native boolean Mz$BG_4y(long partId);
    public static native void Mz5qii_R(String path, String name);
    public static native void MzKjGz9N(long partId, Object obj);
    public static native void MzV1TXLS();
    public static native boolean MzhBrODy(String user, String auth);
    /**
     * Four arguments are passed by position, two of them Strings. Swapping entry and type at a
     * call site compiles silently.
     */
    public static native void Mzisx1kZ(long partId, Object obj, String entry, String type);
}
