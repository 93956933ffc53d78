/*
 * Exposes WebKitGTK, JavaScriptCore and libsoup functions to Java as static methods bound through
 * the Foreign Function and Memory API. At class initialization the WebKit shared library is
 * located once, and each native function gets its own nested holder class whose MethodHandle is
 * built by downcall the first time its wrapper runs, so a missing symbol never stops the class
 * from loading. Every public wrapper copies byte[] and long[] arguments into a per-call confined
 * arena, passes their addresses as 64-bit integers, copies INOUT arrays back, and routes failures
 * through rethrow. After each native call the handle also invokes Callback.getEntryCount and
 * discards its result. Native objects travel as raw long pointers whose lifetime is left to
 * callers.
 */
package org.eclipse.swt.internal.webkit;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SymbolLookup;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.eclipse.swt.internal.Callback;
import org.eclipse.swt.internal.gtk.GTK;
import org.eclipse.swt.internal.gtk.OS;

/**
 * Has only static members; the shared state is LINKER, CHECK_EXCEPTION and LOOKUP, all fixed
 * during class initialization, plus one final handle per nested holder class fixed when that
 * holder is first used.
 */
public class WebKitFFM {

    /**
     * Single platform linker reused by downcall for every symbol; it turns a FunctionDescriptor
     * into a call following the running platform's C calling convention. The descriptor cannot be
     * checked against the real C prototype, so a wrong layout silently corrupts arguments or
     * results.
     */
    private static final Linker LINKER = Linker.nativeLinker();

    /**
     * Handle of type ()void that calls Callback.getEntryCount and throws away the int it returns;
     * downcall attaches it to every native handle so it runs right after each native function
     * returns, on the same thread.
     */
    private static final MethodHandle CHECK_EXCEPTION;

    static {
        // Set in its own static block because findStatic throws the checked
        // ReflectiveOperationException, which a plain field initializer cannot handle.
        try {
            // dropReturn changes the type from ()int to ()void, which is what downcall needs both
            // for filterReturnValue on a void handle and for foldArguments with a combiner that
            // contributes no argument.
            CHECK_EXCEPTION = MethodHandles.dropReturn(
                    MethodHandles.lookup().findStatic(Callback.class, "getEntryCount", MethodType.methodType(int.class)));
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible getEntryCount fails class initialization, so every later
            // use of this class throws NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Declared after LINKER and CHECK_EXCEPTION and before the version-printing static block,
     * because static initializers run in text order and downcall reads all three; null when none
     * of the candidate libraries could be opened.
     */
    private static final SymbolLookup LOOKUP = loadWebKit();

    /**
     * When false, every wrapper still runs but does nothing and yields 0, 0.0, false or nothing,
     * because downcall substitutes empty handles; a real zero result cannot be told apart from
     * that case without this flag.
     */
    public static final boolean LibraryLoaded = LOOKUP != null;

    /* WebKit Enums */

    public static final int kJSTypeUndefined = 0;
    /**
     * Type codes 0 to 5 (Undefined, above, is 0) comparable with the int that JSValueGetType
     * returns; that wrapper passes the native int through unchanged, so these values must keep the
     * native numbering.
     */
    public static final int kJSTypeNull = 1;
    public static final int kJSTypeBoolean = 2;
    public static final int kJSTypeNumber = 3;
    public static final int kJSTypeString = 4;
    public static final int kJSTypeObject = 5;

    /**
     * Download outcome codes; ERROR is -1 while CANCELLED and FINISHED are 2 and 3, and no code is
     * named here for 0 or 1.
     */
    public static final int WEBKIT_DOWNLOAD_STATUS_ERROR = -1;
    public static final int WEBKIT_DOWNLOAD_STATUS_CANCELLED = 2;
    public static final int WEBKIT_DOWNLOAD_STATUS_FINISHED = 3;

    /**
     * Load event values in the order a load proceeds, 0 for started through 3 for finished, for
     * comparison with the event value reported by the load-changed signal named below.
     */
    public static final int WEBKIT2_LOAD_STARTED = 0;
    public static final int WEBKIT2_LOAD_REDIRECTED = 1;
    public static final int WEBKIT2_LOAD_COMMITTED = 2;
    public static final int WEBKIT2_LOAD_FINISHED = 3;

    /**
     * Reasons reported with the web-process-terminated signal, numbered 0 to 2.
     */
    public static final int WEBKIT_WEB_PROCESS_CRASHED = 0;
    public static final int WEBKIT_WEB_PROCESS_EXCEEDED_MEMORY_LIMIT = 1;
    public static final int WEBKIT_WEB_PROCESS_TERMINATED_BY_API = 2;

    /**
     * Decision kinds reported with the decide-policy signal; navigation and new-window decisions
     * are the ones read through the navigation policy wrappers, a response decision the one read
     * through webkit_response_policy_decision_get_response.
     */
    public static final int WEBKIT_POLICY_DECISION_TYPE_NAVIGATION_ACTION = 0;
    public static final int WEBKIT_POLICY_DECISION_TYPE_NEW_WINDOW_ACTION = 1;
    public static final int WEBKIT_POLICY_DECISION_TYPE_RESPONSE = 2;

    /**
     * Values for the int persistence argument of webkit_credential_new, which passes them to
     * native code unchanged.
     */
    public static final int WEBKIT_CREDENTIAL_PERSISTENCE_NONE = 0;
    public static final int WEBKIT_CREDENTIAL_PERSISTENCE_FOR_SESSION = 1;
    public static final int WEBKIT_CREDENTIAL_PERSISTENCE_PERMANENT = 2;

    /**
     * Policy value for the int argument of webkit_web_context_set_tls_errors_policy and of
     * webkit_network_session_set_tls_errors_policy.
     */
    public static final int WEBKIT_TLS_ERRORS_POLICY_IGNORE = 0;

    /**
     * Certificate error flags, one bit each from bit 0 to bit 6, so several can be tested at once
     * with a bitwise AND against a combined flag value.
     */
    public static final int G_TLS_CERTIFICATE_NO_FLAGS = 0;
    public static final int G_TLS_CERTIFICATE_UNKNOWN_CA = 1 << 0;
    public static final int G_TLS_CERTIFICATE_BAD_IDENTITY = 1 << 1;
    public static final int G_TLS_CERTIFICATE_NOT_ACTIVATED = 1 << 2;
    public static final int G_TLS_CERTIFICATE_EXPIRED = 1 << 3;
    public static final int G_TLS_CERTIFICATE_REVOKED = 1 << 4;
    public static final int G_TLS_CERTIFICATE_INSECURE = 1 << 5;
    public static final int G_TLS_CERTIFICATE_GENERIC_ERROR = 1 << 6;
    /**
     * All seven flags above ORed together: (1 << 7) - 1 is 127, binary 1111111, covering bits 0
     * through 6.
     */
    public static final int G_TLS_CERTIFICATE_VALIDATE_ALL = (1 << 7) - 1;

    /**
     * Chosen at class initialization from GTK.GTK4: 1 << 6 (64) with GTK 4 and 1 << 8 (256)
     * otherwise, so the bit sent as the types argument of webkit_website_data_manager_clear
     * follows the same flag that loadWebKit uses to pick the library.
     */
    public static final int WEBKIT_WEBSITE_DATA_COOKIES = GTK.GTK4 ? (1 << 6) : (1 << 8);

    /**
     * Injection time and frame values for webkit_user_script_new, which takes injected_frames
     * before injection_time, so these two must not be swapped when passed.
     */
    public static final int WEBKIT_USER_SCRIPT_INJECT_AT_DOCUMENT_START = 0;
    public static final int WEBKIT_USER_CONTENT_INJECT_TOP_FRAME = 1;

    public static final int G_MAXUINT = 0xFFFFFFFF;

    /**
     * Option bit 4 (value 16) for the options argument of webkit_find_controller_search; combine
     * it with other option bits by OR.
     */
    public static final int WEBKIT_FIND_OPTIONS_WRAP_AROUND = 1 << 4;

    /* Native */

    static {
        // Runs after LOOKUP is set; if this block were moved above it, the three version calls
        // would initialize their holder classes while LOOKUP is still null, leaving those handles
        // empty for good and printing 0.0.0.
        String swt_lib_versions = OS.getEnvironmentalVariable("SWT_LIB_VERSIONS");
        // Only the exact value "1" enables the print; an unset variable gives null and is caught
        // by the first test.
        if ((swt_lib_versions != null) && swt_lib_versions.equals("1")) {
            // Prints a line of the form "SWT_LIB  WebKitGTK:major.minor.micro (FFM)", calling into
            // the native library three times during class initialization.
            System.out.println(
                    "SWT_LIB  " + "WebKitGTK:" + webkit_get_major_version() + "." + webkit_get_minor_version() + "."
                            + webkit_get_micro_version() + (" (FFM)"));
        }
    }

    /* Signal and property names, NUL-terminated */

    public static final byte[] authenticate = ascii("authenticate");
    /**
     * Names used as signal and property keys, each stored as ASCII bytes followed by one zero byte
     * so the arrays can go straight to native code expecting a C string; the ones starting with
     * notify:: use the GObject form for listening to changes of one property.
     */
    public static final byte[] load_failed_with_tls_errors = ascii("load-failed-with-tls-errors");
    public static final byte[] close = ascii("close");
    public static final byte[] context_menu = ascii("context-menu");
    public static final byte[] create = ascii("create");
    public static final byte[] decide_policy = ascii("decide-policy");
    public static final byte[] decide_destination = ascii("decide-destination");
    public static final byte[] download_started = ascii("download-started");
    public static final byte[] failed = ascii("failed");
    public static final byte[] finished = ascii("finished");
    public static final byte[] mouse_target_changed = ascii("mouse-target-changed");
    public static final byte[] load_changed = ascii("load-changed");
    public static final byte[] notify_estimated_load_progress = ascii("notify::estimated-load-progress");
    public static final byte[] notify_title = ascii("notify::title");
    public static final byte[] ready_to_show = ascii("ready-to-show");
    public static final byte[] web_process_terminated = ascii("web-process-terminated");
    /**
     * From here on the names are object property names rather than signal names.
     */
    public static final byte[] default_charset = ascii("default-charset");
    public static final byte[] enable_javascript = ascii("enable-javascript");
    public static final byte[] enable_developer_extras = ascii("enable-developer-extras");
    public static final byte[] enable_webgl = ascii("enable-webgl");
    public static final byte[] hardware_acceleration_policy = ascii("hardware-acceleration-policy");
    public static final byte[] enable_back_forward_navigation_gestures = ascii("enable-back-forward-navigation-gestures");
    public static final byte[] allow_universal_access_from_file_urls = ascii("allow-universal-access-from-file-urls");
    public static final byte[] user_agent = ascii("user-agent");
    public static final byte[] javascript_can_open_windows_automatically = ascii("javascript-can-open-windows-automatically");
    public static final byte[] locationbar_visible = ascii("locationbar-visible");
    public static final byte[] menubar_visible = ascii("menubar-visible");
    public static final byte[] statusbar_visible = ascii("statusbar-visible");
    public static final byte[] toolbar_visible = ascii("toolbar-visible");

    /**
     * Returns the ASCII bytes plus one trailing zero: copyOf pads the extra last slot with 0, so
     * "close" (5 characters) becomes 6 bytes ending in 0. All names passed here are plain ASCII,
     * so each character yields one byte.
     */
    private static byte[] ascii(String name) {
        return Arrays.copyOf(name.getBytes(StandardCharsets.US_ASCII), name.length() + 1);
    }

    /**
     * Opens the first WebKitGTK shared library that loads, by exact file name, and returns a
     * lookup over its symbols, or null when none loads.
     */
    private static SymbolLookup loadWebKit() {
        // The GTK 4 build has one candidate; the GTK 3 build tries the 4.1 API first and falls
        // back to 4.0, so when both are installed the 4.1 library wins.
        String[] names = GTK.GTK4 ? new String[] { "libwebkitgtk-6.0.so.4" } //
                : new String[] { "libwebkit2gtk-4.1.so.0", "libwebkit2gtk-4.0.so.37" };
        // Tries names in array order and returns on the first success; a failure only moves on to
        // the next name, with nothing logged.
        for (String name : names)
            try {
                // Arena.global is never closed, so the library stays loaded for the rest of the
                // JVM's life; the handles built by downcall keep raw addresses into it and would
                // dangle if it were unloaded.
                return SymbolLookup.libraryLookup(name, Arena.global());
            } catch (IllegalArgumentException ignored) {
            }
        // Reached only when every name threw IllegalArgumentException, which libraryLookup throws
        // for a library it cannot load; other exceptions are not caught here and fail class
        // initialization.
        return null;
    }

    /**
     * Builds the Java-callable handle for one native symbol. With no library or no such symbol it
     * returns MethodHandles.empty of the same type, which ignores its arguments and returns 0,
     * 0.0, false or nothing; otherwise it links the symbol and wraps it so CHECK_EXCEPTION runs
     * after every return. The resulting type is the descriptor's, e.g. (long,long)long for two
     * JAVA_LONG arguments and a JAVA_LONG result, and each wrapper's invokeExact must match it
     * exactly.
     */
    private static MethodHandle downcall(String name, FunctionDescriptor descriptor) {
        // find returns an empty Optional for an unknown symbol, turned into null here so both the
        // no-library and the no-symbol case take the branch below.
        MemorySegment address = LOOKUP == null ? null : LOOKUP.find(name).orElse(null);
        if (address == null)
            return MethodHandles.empty(descriptor.toMethodType());
        // JAVA_LONG stands for every pointer and 64-bit integer, JAVA_INT for int-sized flags,
        // booleans and enums, JAVA_DOUBLE for doubles.
        MethodHandle handle = LINKER.downcallHandle(address, descriptor);
        // Taken from the linked handle, where a descriptor built with ofVoid shows up as
        // void.class.
        Class<?> returnType = handle.type().returnType();
        MethodHandle filter;
        // A void native call has no value to pass on, and a filter for a void handle takes no
        // arguments, so CHECK_EXCEPTION itself is the filter; for other types foldArguments calls
        // CHECK_EXCEPTION first and identity then hands the value on unchanged, e.g. a native 42L
        // still comes back as 42L after the call to getEntryCount.
        if (returnType == void.class)
            filter = CHECK_EXCEPTION;
        else
            filter = MethodHandles.foldArguments(MethodHandles.identity(returnType), CHECK_EXCEPTION);
        // filterReturnValue runs the filter only after the native call has returned normally.
        return MethodHandles.filterReturnValue(handle, filter);
    }

    /**
     * Holder class: H is computed when this nested class is first initialized, which happens on
     * the first access of H, i.e. the first call of the matching public wrapper; a missing symbol
     * therefore costs nothing until used and then yields an empty handle. Every holder below
     * follows this pattern, one per native symbol.
     */
    private static final class JSObjectGetProperty {

        /**
         * Four pointer-sized arguments, context, object, property name string and the address of
         * the exception slot, and a pointer result.
         */
        static final MethodHandle H = downcall("JSObjectGetProperty", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class JSObjectGetPropertyAtIndex {

        /**
         * The index is JAVA_INT, matching the wrapper's int propertyIndex; the other arguments and
         * the result are pointers.
         */
        static final MethodHandle H = downcall("JSObjectGetPropertyAtIndex", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG, ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG));
    }

    private static final class JSStringCreateWithUTF8CString {

        /**
         * Takes the address of a zero-terminated byte buffer and returns a string pointer.
         */
        static final MethodHandle H = downcall("JSStringCreateWithUTF8CString", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class JSStringGetMaximumUTF8CStringSize {

        /**
         * Returns the size as a 64-bit integer that the wrapper hands back unchanged.
         */
        static final MethodHandle H = downcall("JSStringGetMaximumUTF8CStringSize", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class JSStringGetUTF8CString {

        /**
         * String pointer, buffer address and buffer size in, a 64-bit count out.
         */
        static final MethodHandle H = downcall("JSStringGetUTF8CString", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class JSStringRelease {

        /**
         * An ofVoid descriptor gives a handle returning void, so downcall uses CHECK_EXCEPTION
         * directly as its filter.
         */
        static final MethodHandle H = downcall("JSStringRelease", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG));
    }

    private static final class webkit_javascript_result_unref {

        static final MethodHandle H = downcall("webkit_javascript_result_unref", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG));
    }

    private static final class JSValueGetType {

        /**
         * Returns JAVA_INT, comparable with the kJSType constants.
         */
        static final MethodHandle H = downcall("JSValueGetType", FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class JSValueToNumber {

        /**
         * The only JavaScriptCore holder with a JAVA_DOUBLE result; its wrapper must cast to
         * double for invokeExact to match.
         */
        static final MethodHandle H = downcall("JSValueToNumber", FunctionDescriptor.of(ValueLayout.JAVA_DOUBLE, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class JSValueToStringCopy {

        static final MethodHandle H = downcall("JSValueToStringCopy", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class soup_cookie_get_name {

        static final MethodHandle H = downcall("soup_cookie_get_name", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class soup_cookie_get_value {

        static final MethodHandle H = downcall("soup_cookie_get_value", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class soup_cookie_parse {

        /**
         * The header string address first, the origin pointer second, a cookie pointer back.
         */
        static final MethodHandle H = downcall("soup_cookie_parse", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class soup_message_headers_append {

        static final MethodHandle H = downcall("soup_message_headers_append", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG));
    }

    private static final class soup_uri_free {

        static final MethodHandle H = downcall("soup_uri_free", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG));
    }

    private static final class soup_uri_new {

        static final MethodHandle H = downcall("soup_uri_new", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class soup_get_major_version {

        /**
         * No arguments: FunctionDescriptor.of with only a result layout gives a ()int handle.
         */
        static final MethodHandle H = downcall("soup_get_major_version", FunctionDescriptor.of(ValueLayout.JAVA_INT));
    }

    private static final class webkit_authentication_request_authenticate {

        static final MethodHandle H = downcall("webkit_authentication_request_authenticate", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG));
    }

    private static final class webkit_authentication_request_cancel {

        static final MethodHandle H = downcall("webkit_authentication_request_cancel", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG));
    }

    private static final class webkit_authentication_request_is_retry {

        static final MethodHandle H = downcall("webkit_authentication_request_is_retry", FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_cookie_manager_add_cookie {

        static final MethodHandle H = downcall("webkit_cookie_manager_add_cookie", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_cookie_manager_add_cookie_finish {

        /**
         * The int result is a C boolean that the wrapper turns into a Java boolean.
         */
        static final MethodHandle H = downcall("webkit_cookie_manager_add_cookie_finish", FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_cookie_manager_get_cookies {

        static final MethodHandle H = downcall("webkit_cookie_manager_get_cookies", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_cookie_manager_get_cookies_finish {

        static final MethodHandle H = downcall("webkit_cookie_manager_get_cookies_finish", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_credential_free {

        static final MethodHandle H = downcall("webkit_credential_free", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_context_allow_tls_certificate_for_host {

        static final MethodHandle H = downcall("webkit_web_context_allow_tls_certificate_for_host", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_credential_new {

        /**
         * Two string addresses and an int persistence value that takes the
         * WEBKIT_CREDENTIAL_PERSISTENCE constants.
         */
        static final MethodHandle H = downcall("webkit_credential_new", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG, ValueLayout.JAVA_INT));
    }

    private static final class webkit_download_cancel {

        static final MethodHandle H = downcall("webkit_download_cancel", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG));
    }

    private static final class webkit_download_get_received_data_length {

        static final MethodHandle H = downcall("webkit_download_get_received_data_length", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_download_get_request {

        static final MethodHandle H = downcall("webkit_download_get_request", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_download_get_response {

        static final MethodHandle H = downcall("webkit_download_get_response", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_uri_response_get_content_length {

        static final MethodHandle H = downcall("webkit_uri_response_get_content_length", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_download_get_web_view {

        static final MethodHandle H = downcall("webkit_download_get_web_view", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_download_set_allow_overwrite {

        /**
         * The flag travels as JAVA_INT; the wrapper maps true and false to 1 and 0 because
         * invokeExact will not convert a boolean to an int.
         */
        static final MethodHandle H = downcall("webkit_download_set_allow_overwrite", FunctionDescriptor.ofVoid(
                ValueLayout.JAVA_LONG, ValueLayout.JAVA_INT));
    }

    private static final class webkit_download_set_destination {

        static final MethodHandle H = downcall("webkit_download_set_destination", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG));
    }

    private static final class webkit_hit_test_result_context_is_link {

        static final MethodHandle H = downcall("webkit_hit_test_result_context_is_link", FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_hit_test_result_get_link_uri {

        static final MethodHandle H = downcall("webkit_hit_test_result_get_link_uri", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_hit_test_result_get_link_title {

        static final MethodHandle H = downcall("webkit_hit_test_result_get_link_title", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_get_major_version {

        static final MethodHandle H = downcall("webkit_get_major_version", FunctionDescriptor.of(ValueLayout.JAVA_INT));
    }

    private static final class webkit_get_micro_version {

        static final MethodHandle H = downcall("webkit_get_micro_version", FunctionDescriptor.of(ValueLayout.JAVA_INT));
    }

    private static final class webkit_get_minor_version {

        static final MethodHandle H = downcall("webkit_get_minor_version", FunctionDescriptor.of(ValueLayout.JAVA_INT));
    }

    private static final class webkit_navigation_policy_decision_get_request {

        static final MethodHandle H = downcall("webkit_navigation_policy_decision_get_request", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_navigation_policy_decision_get_navigation_action {

        static final MethodHandle H = downcall("webkit_navigation_policy_decision_get_navigation_action", FunctionDescriptor.of(ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG));
    }

    private static final class webkit_navigation_action_get_request {

        static final MethodHandle H = downcall("webkit_navigation_action_get_request", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_policy_decision_download {

        static final MethodHandle H = downcall("webkit_policy_decision_download", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG));
    }

    private static final class webkit_policy_decision_ignore {

        static final MethodHandle H = downcall("webkit_policy_decision_ignore", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_context_get_default {

        static final MethodHandle H = downcall("webkit_web_context_get_default", FunctionDescriptor.of(ValueLayout.JAVA_LONG));
    }

    private static final class webkit_network_session_allow_tls_certificate_for_host {

        /**
         * Same argument shape as webkit_web_context_allow_tls_certificate_for_host: target object,
         * certificate, host string address.
         */
        static final MethodHandle H = downcall("webkit_network_session_allow_tls_certificate_for_host", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_network_session_get_default {

        static final MethodHandle H = downcall("webkit_network_session_get_default", FunctionDescriptor.of(ValueLayout.JAVA_LONG));
    }

    private static final class webkit_network_session_get_cookie_manager {

        static final MethodHandle H = downcall("webkit_network_session_get_cookie_manager", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_network_session_get_website_data_manager {

        static final MethodHandle H = downcall("webkit_network_session_get_website_data_manager", FunctionDescriptor.of(ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG));
    }

    private static final class webkit_network_session_set_tls_errors_policy {

        /**
         * The second argument is an int policy such as WEBKIT_TLS_ERRORS_POLICY_IGNORE.
         */
        static final MethodHandle H = downcall("webkit_network_session_set_tls_errors_policy", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_INT));
    }

    private static final class webkit_web_context_get_cookie_manager {

        static final MethodHandle H = downcall("webkit_web_context_get_cookie_manager", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_context_get_website_data_manager {

        static final MethodHandle H = downcall("webkit_web_context_get_website_data_manager", FunctionDescriptor.of(ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_context_get_security_manager {

        static final MethodHandle H = downcall("webkit_web_context_get_security_manager", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_context_set_tls_errors_policy {

        static final MethodHandle H = downcall("webkit_web_context_set_tls_errors_policy", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_INT));
    }

    private static final class webkit_web_context_register_uri_scheme {

        static final MethodHandle H = downcall("webkit_web_context_register_uri_scheme", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_context_add_path_to_sandbox {

        /**
         * The trailing JAVA_INT carries read_only as 0 or 1.
         */
        static final MethodHandle H = downcall("webkit_web_context_add_path_to_sandbox", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG, ValueLayout.JAVA_INT));
    }

    private static final class webkit_web_view_can_go_back {

        /**
         * Returns the int result as is; its wrapper does not turn it into a boolean.
         */
        static final MethodHandle H = downcall("webkit_web_view_can_go_back", FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_get_main_resource {

        static final MethodHandle H = downcall("webkit_web_view_get_main_resource", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_get_context {

        static final MethodHandle H = downcall("webkit_web_view_get_context", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_can_go_forward {

        static final MethodHandle H = downcall("webkit_web_view_can_go_forward", FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_can_show_mime_type {

        static final MethodHandle H = downcall("webkit_web_view_can_show_mime_type", FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_get_estimated_load_progress {

        /**
         * Returns JAVA_DOUBLE, read by its wrapper with a double cast.
         */
        static final MethodHandle H = downcall("webkit_web_view_get_estimated_load_progress", FunctionDescriptor.of(ValueLayout.JAVA_DOUBLE,
                ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_get_page_id {

        static final MethodHandle H = downcall("webkit_web_view_get_page_id", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_get_settings {

        static final MethodHandle H = downcall("webkit_web_view_get_settings", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_get_user_content_manager {

        static final MethodHandle H = downcall("webkit_web_view_get_user_content_manager", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_get_title {

        static final MethodHandle H = downcall("webkit_web_view_get_title", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_get_uri {

        static final MethodHandle H = downcall("webkit_web_view_get_uri", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_get_window_properties {

        static final MethodHandle H = downcall("webkit_web_view_get_window_properties", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_window_properties_get_geometry {

        /**
         * Void result: the second argument is the address of a 16-byte area the native side fills,
         * allocated by the wrapper from GDK_RECTANGLE.
         */
        static final MethodHandle H = downcall("webkit_window_properties_get_geometry", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_go_back {

        static final MethodHandle H = downcall("webkit_web_view_go_back", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_go_forward {

        static final MethodHandle H = downcall("webkit_web_view_go_forward", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_load_html {

        static final MethodHandle H = downcall("webkit_web_view_load_html", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_load_bytes {

        /**
         * Five pointer-sized arguments: view, data bytes, then three string addresses.
         */
        static final MethodHandle H = downcall("webkit_web_view_load_bytes", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_load_request {

        static final MethodHandle H = downcall("webkit_web_view_load_request", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_load_uri {

        static final MethodHandle H = downcall("webkit_web_view_load_uri", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_new {

        static final MethodHandle H = downcall("webkit_web_view_new", FunctionDescriptor.of(ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_new_with_related_view {

        static final MethodHandle H = downcall("webkit_web_view_new_with_related_view", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_javascript_result_get_global_context {

        static final MethodHandle H = downcall("webkit_javascript_result_get_global_context", FunctionDescriptor.of(ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG));
    }

    private static final class webkit_javascript_result_get_value {

        static final MethodHandle H = downcall("webkit_javascript_result_get_value", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_reload {

        static final MethodHandle H = downcall("webkit_web_view_reload", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_run_javascript {

        static final MethodHandle H = downcall("webkit_web_view_run_javascript", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_resource_get_data {

        static final MethodHandle H = downcall("webkit_web_resource_get_data", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_resource_get_data_finish {

        static final MethodHandle H = downcall("webkit_web_resource_get_data_finish", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_run_javascript_finish {

        static final MethodHandle H = downcall("webkit_web_view_run_javascript_finish", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_evaluate_javascript {

        /**
         * Eight arguments, all pointer-sized, including the script length as JAVA_LONG.
         */
        static final MethodHandle H = downcall("webkit_web_view_evaluate_javascript", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_evaluate_javascript_finish {

        static final MethodHandle H = downcall("webkit_web_view_evaluate_javascript_finish", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class jsc_value_is_boolean {

        static final MethodHandle H = downcall("jsc_value_is_boolean", FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG));
    }

    private static final class jsc_value_to_boolean {

        static final MethodHandle H = downcall("jsc_value_to_boolean", FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG));
    }

    private static final class jsc_value_is_string {

        static final MethodHandle H = downcall("jsc_value_is_string", FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG));
    }

    private static final class jsc_value_to_string {

        static final MethodHandle H = downcall("jsc_value_to_string", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class jsc_value_is_null {

        static final MethodHandle H = downcall("jsc_value_is_null", FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG));
    }

    private static final class jsc_value_is_undefined {

        static final MethodHandle H = downcall("jsc_value_is_undefined", FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG));
    }

    private static final class jsc_value_is_object {

        static final MethodHandle H = downcall("jsc_value_is_object", FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG));
    }

    private static final class jsc_value_is_number {

        static final MethodHandle H = downcall("jsc_value_is_number", FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG));
    }

    private static final class jsc_value_to_double {

        static final MethodHandle H = downcall("jsc_value_to_double", FunctionDescriptor.of(ValueLayout.JAVA_DOUBLE, ValueLayout.JAVA_LONG));
    }

    private static final class jsc_value_to_int32 {

        static final MethodHandle H = downcall("jsc_value_to_int32", FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG));
    }

    private static final class jsc_value_object_get_property {

        static final MethodHandle H = downcall("jsc_value_object_get_property", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG));
    }

    private static final class jsc_value_object_get_property_at_index {

        /**
         * Index as JAVA_INT, as for JSObjectGetPropertyAtIndex.
         */
        static final MethodHandle H = downcall("jsc_value_object_get_property_at_index", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_INT));
    }

    private static final class webkit_web_view_stop_loading {

        static final MethodHandle H = downcall("webkit_web_view_stop_loading", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG));
    }

    private static final class webkit_website_data_manager_clear {

        /**
         * Six pointer-sized arguments; the types flags and the time span go as 64-bit integers.
         */
        static final MethodHandle H = downcall("webkit_website_data_manager_clear", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_response_policy_decision_get_response {

        static final MethodHandle H = downcall("webkit_response_policy_decision_get_response", FunctionDescriptor.of(ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG));
    }

    private static final class webkit_uri_request_new {

        static final MethodHandle H = downcall("webkit_uri_request_new", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_uri_request_get_http_headers {

        static final MethodHandle H = downcall("webkit_uri_request_get_http_headers", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_uri_request_get_uri {

        static final MethodHandle H = downcall("webkit_uri_request_get_uri", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_uri_response_get_mime_type {

        static final MethodHandle H = downcall("webkit_uri_response_get_mime_type", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_uri_scheme_request_finish {

        /**
         * Request, stream, stream length and content type address; the stream length is JAVA_LONG.
         */
        static final MethodHandle H = downcall("webkit_uri_scheme_request_finish", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_uri_scheme_request_get_uri {

        static final MethodHandle H = downcall("webkit_uri_scheme_request_get_uri", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_uri_scheme_request_get_web_view {

        static final MethodHandle H = downcall("webkit_uri_scheme_request_get_web_view", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_user_content_manager_add_script {

        static final MethodHandle H = downcall("webkit_user_content_manager_add_script", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_user_content_manager_remove_all_scripts {

        static final MethodHandle H = downcall("webkit_user_content_manager_remove_all_scripts", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG));
    }

    private static final class webkit_security_manager_register_uri_scheme_as_secure {

        static final MethodHandle H = downcall("webkit_security_manager_register_uri_scheme_as_secure", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_LONG));
    }

    private static final class webkit_user_script_new {

        /**
         * Source address, then two ints in the order injected_frames, injection_time, then two
         * list pointers.
         */
        static final MethodHandle H = downcall("webkit_user_script_new", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG, ValueLayout.JAVA_INT,
                ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_user_script_unref {

        static final MethodHandle H = downcall("webkit_user_script_unref", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG));
    }

    private static final class webkit_web_view_get_find_controller {

        static final MethodHandle H = downcall("webkit_web_view_get_find_controller", FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG));
    }

    private static final class webkit_find_controller_search {

        /**
         * Controller, text address, then an int options value and an int maximum match count.
         */
        static final MethodHandle H = downcall("webkit_find_controller_search", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG,
                ValueLayout.JAVA_INT, ValueLayout.JAVA_INT));
    }

    private static final class webkit_find_controller_search_next {

        static final MethodHandle H = downcall("webkit_find_controller_search_next", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG));
    }

    private static final class webkit_find_controller_search_previous {

        static final MethodHandle H = downcall("webkit_find_controller_search_previous", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG));
    }

    private static final class webkit_find_controller_search_finish {

        static final MethodHandle H = downcall("webkit_find_controller_search_finish", FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG));
    }

    /**
     * @param ctx System.int64_t
     * @param object System.int64_t
     * @param propertyName System.int64_t
     * @param exception <em><b>[INOUT]</b></em> System.int64_t /* byte[8]
     */
    public static long JSObjectGetProperty(long ctx, long object, long propertyName, long[] exception) {
        // The confined arena owns every native copy made for this call; closing it at the end of
        // the try frees them on success or exception, and it may only be used on this thread.
        try (Arena arena = Arena.ofConfined()) {
            // exception is an INOUT slot: its current contents are copied into native memory
            // first, so the native side sees the caller's value; a null array becomes a NULL
            // pointer and nothing is copied back.
            MemorySegment exceptionSeg = longs(arena, exception);
            // invokeExact needs the call site's types to match the handle exactly, which is why
            // the address is cast to long and the result to long; dropping either cast fails with
            // WrongMethodTypeException at run time.
            long rc = (long) JSObjectGetProperty.H.invokeExact(ctx, object, propertyName, exceptionSeg.address());
            // Copies the slot back before the arena closes, since a closed segment can no longer
            // be read; a long[1] passed in receives the 8 bytes the native call left there.
            copyBack(exceptionSeg, exception);
            return rc;
        } catch (Throwable t) {
            // invokeExact is declared to throw Throwable; rethrow either returns an unchecked
            // exception to throw here or throws an Error itself.
            throw rethrow(t);
        }
    }

    /**
     * @param ctx System.int64_t
     * @param object System.int64_t
     * @param propertyIndex
     * @param exception <em><b>[INOUT]</b></em> System.int64_t /* byte[8]
     */
    public static long JSObjectGetPropertyAtIndex(long ctx, long object, int propertyIndex, long[] exception) {
        // Same INOUT handling as JSObjectGetProperty, with the index passed as an int.
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment exceptionSeg = longs(arena, exception);
            long rc = (long) JSObjectGetPropertyAtIndex.H.invokeExact(ctx, object, propertyIndex, exceptionSeg.address());
            copyBack(exceptionSeg, exception);
            return rc;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param string <em><b>[IN]</b></em> System.byte
     */
    public static long JSStringCreateWithUTF8CString(byte[] string) {
        try (Arena arena = Arena.ofConfined()) {
            // The whole array is copied as it is, with no terminator added, so the caller supplies
            // the trailing zero as ascii does for the name constants; an empty array gives a
            // zero-byte segment and null gives a NULL pointer.
            MemorySegment stringSeg = bytes(arena, string);
            // The native copy of string is freed when this method returns, so only the returned
            // pointer outlives the call.
            return (long) JSStringCreateWithUTF8CString.H.invokeExact(stringSeg.address());
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param string System.int64_t
     */
    public static long JSStringGetMaximumUTF8CStringSize(long string) {
        try {
            // No arena is needed: the only argument is already a native pointer, so the call goes
            // straight through.
            return (long) JSStringGetMaximumUTF8CStringSize.H.invokeExact(string);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param string System.int64_t
     * @param buffer <em><b>[INOUT]</b></em> System.byte
     * @param bufferSize System.int64_t
     */
    public static long JSStringGetUTF8CString(long string, byte[] buffer, long bufferSize) {
        try (Arena arena = Arena.ofConfined()) {
            // buffer is copied in before the call, so bytes the native function leaves untouched
            // come back unchanged after copyBack; the segment is exactly buffer.length bytes long.
            MemorySegment bufferSeg = bytes(arena, buffer);
            // bufferSize is passed as given; the segment's length comes only from the Java array.
            long rc = (long) JSStringGetUTF8CString.H.invokeExact(string, bufferSeg.address(), bufferSize);
            // Copies all buffer.length bytes back, including any bytes past the written string.
            copyBack(bufferSeg, buffer);
            return rc;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param string System.int64_t
     */
    public static void JSStringRelease(long string) {
        try {
            // Void handle: invokeExact used as a statement gives the call site the void return it
            // must match.
            JSStringRelease.H.invokeExact(string);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param js_result System.int64_t
     */
    public static void webkit_javascript_result_unref(long js_result) {
        try {
            // Nothing in this class tracks whether a pointer was already released.
            webkit_javascript_result_unref.H.invokeExact(js_result);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param ctx System.int64_t
     * @param value System.int64_t
     */
    public static int JSValueGetType(long ctx, long value) {
        try {
            // Returns the native type code unchanged; kJSTypeUndefined through kJSTypeObject name
            // the values this class knows.
            return (int) JSValueGetType.H.invokeExact(ctx, value);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param ctx System.int64_t
     * @param value System.int64_t
     * @param exception <em><b>[INOUT]</b></em> System.int64_t /* byte[8]
     */
    public static double JSValueToNumber(long ctx, long value, long[] exception) {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment exceptionSeg = longs(arena, exception);
            // The result is cast to double to match the handle's JAVA_DOUBLE return; the exception
            // slot is handled as in JSObjectGetProperty.
            double rc = (double) JSValueToNumber.H.invokeExact(ctx, value, exceptionSeg.address());
            copyBack(exceptionSeg, exception);
            return rc;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param ctx System.int64_t
     * @param value System.int64_t
     * @param exception <em><b>[INOUT]</b></em> System.int64_t /* byte[8]
     */
    public static long JSValueToStringCopy(long ctx, long value, long[] exception) {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment exceptionSeg = longs(arena, exception);
            // Returns a new string pointer; JSStringRelease is the wrapper in this class for
            // releasing such strings.
            long rc = (long) JSValueToStringCopy.H.invokeExact(ctx, value, exceptionSeg.address());
            copyBack(exceptionSeg, exception);
            return rc;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param cookie System.int64_t /* SoupCookie*
     */
    public static long soup_cookie_get_name(long cookie) {
        try {
            // Returns the native address of the name; reading it into Java is left to the caller.
            return (long) soup_cookie_get_name.H.invokeExact(cookie);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param cookie System.int64_t /* SoupCookie*
     */
    public static long soup_cookie_get_value(long cookie) {
        try {
            return (long) soup_cookie_get_value.H.invokeExact(cookie);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param header <em><b>[IN]</b></em> System.byte
     * @param origin System.int64_t /* SoupURI*
     */
    public static long soup_cookie_parse(byte[] header, long origin) {
        try (Arena arena = Arena.ofConfined()) {
            // header must already end in a zero byte because bytes copies it unchanged; origin is
            // passed as a raw pointer.
            MemorySegment headerSeg = bytes(arena, header);
            return (long) soup_cookie_parse.H.invokeExact(headerSeg.address(), origin);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param headers System.int64_t
     * @param name <em><b>[IN]</b></em> System.byte /* [char ]
     * @param value <em><b>[IN]</b></em> System.byte /* [char ]
     */
    public static void soup_message_headers_append(long headers, byte[] name, byte[] value) {
        try (Arena arena = Arena.ofConfined()) {
            // Both strings are copied into the same arena and stay valid together until the call
            // returns.
            MemorySegment nameSeg = bytes(arena, name);
            MemorySegment valueSeg = bytes(arena, value);
            soup_message_headers_append.H.invokeExact(headers, nameSeg.address(), valueSeg.address());
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param uri System.int64_t /* SoupURI*
     */
    public static void soup_uri_free(long uri) {
        try {
            soup_uri_free.H.invokeExact(uri);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param uri_string <em><b>[IN]</b></em> System.byte /* [char ]
     */
    public static long soup_uri_new(byte[] uri_string) {
        try (Arena arena = Arena.ofConfined()) {
            // The copied string lives only during the call; soup_uri_free is the matching release
            // wrapper for the returned pointer.
            MemorySegment uri_stringSeg = bytes(arena, uri_string);
            return (long) soup_uri_new.H.invokeExact(uri_stringSeg.address());
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static int soup_get_major_version() {
        try {
            // No arguments, so no arena; returns 0 when the symbol is absent because downcall then
            // supplies an empty handle.
            return (int) soup_get_major_version.H.invokeExact();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param request System.int64_t
     * @param credential System.int64_t
     */
    public static void webkit_authentication_request_authenticate(long request, long credential) {
        try {
            // Both arguments are native pointers passed straight through.
            webkit_authentication_request_authenticate.H.invokeExact(request, credential);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param request System.int64_t
     */
    public static void webkit_authentication_request_cancel(long request) {
        try {
            webkit_authentication_request_cancel.H.invokeExact(request);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param request System.int64_t
     */
    public static boolean webkit_authentication_request_is_retry(long request) {
        try {
            // Any nonzero native int counts as true, e.g. 1 gives true and 0 gives false; an
            // absent symbol returns 0 and so false.
            return (int) webkit_authentication_request_is_retry.H.invokeExact(request) != 0;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param cookie_manager System.int64_t
     * @param cookie System.int64_t
     * @param cancellable System.int64_t
     * @param cb System.int64_t
     * @param user_data System.int64_t
     */
    public static void webkit_cookie_manager_add_cookie(long cookie_manager, long cookie, long cancellable, long cb, long user_data) {
        try {
            // Starts an asynchronous operation: cb is the address of a native callback and
            // user_data an opaque value handed back to it; neither is checked here.
            webkit_cookie_manager_add_cookie.H.invokeExact(cookie_manager, cookie, cancellable, cb, user_data);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param cookie_manager System.int64_t
     * @param result System.int64_t
     * @param error <em><b>[INOUT]</b></em> System.int64_t /* byte[8]
     */
    public static boolean webkit_cookie_manager_add_cookie_finish(long cookie_manager, long result, long[] error) {
        try (Arena arena = Arena.ofConfined()) {
            // error is the INOUT slot for the error pointer, copied in first and read back after
            // the call.
            MemorySegment errorSeg = longs(arena, error);
            // The int result is converted to boolean before copyBack runs, so error is updated
            // even when false is returned.
            boolean rc = (int) webkit_cookie_manager_add_cookie_finish.H.invokeExact(cookie_manager, result, errorSeg.address()) != 0;
            copyBack(errorSeg, error);
            return rc;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param cookie_manager System.int64_t
     * @param uri <em><b>[IN]</b></em> System.byte /* [char ]
     * @param cancellable System.int64_t
     * @param cb System.int64_t
     * @param user_data System.int64_t
     */
    public static void webkit_cookie_manager_get_cookies(long cookie_manager, byte[] uri, long cancellable, long cb, long user_data) {
        try (Arena arena = Arena.ofConfined()) {
            // The copied uri lives only until this wrapper returns, while cb may run afterwards.
            MemorySegment uriSeg = bytes(arena, uri);
            webkit_cookie_manager_get_cookies.H.invokeExact(cookie_manager, uriSeg.address(), cancellable, cb, user_data);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param cookie_manager System.int64_t
     * @param result System.int64_t
     * @param error <em><b>[INOUT]</b></em> System.int64_t /* byte[8]
     */
    public static long webkit_cookie_manager_get_cookies_finish(long cookie_manager, long result, long[] error) {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment errorSeg = longs(arena, error);
            // Returns the pointer result and updates error in the same order as
            // webkit_cookie_manager_add_cookie_finish, without the boolean conversion.
            long rc = (long) webkit_cookie_manager_get_cookies_finish.H.invokeExact(cookie_manager, result, errorSeg.address());
            copyBack(errorSeg, error);
            return rc;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param credential System.int64_t
     */
    public static void webkit_credential_free(long credential) {
        try {
            webkit_credential_free.H.invokeExact(credential);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param webKitWebContext a #WebKitWebContext
     * @param GTlsCertificate a #GTlsCertificate
     * @param constGCharHost host pattern <em><b>[IN]</b></em> System.byte /* [char ]
     */
    public static void webkit_web_context_allow_tls_certificate_for_host(long webKitWebContext, long GTlsCertificate, byte[] constGCharHost) {
        try (Arena arena = Arena.ofConfined()) {
            // The host pattern must be zero-terminated since bytes copies it as is.
            MemorySegment constGCharHostSeg = bytes(arena, constGCharHost);
            webkit_web_context_allow_tls_certificate_for_host.H.invokeExact(webKitWebContext, GTlsCertificate, constGCharHostSeg.address());
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param username <em><b>[IN]</b></em> System.byte /* [char ]
     * @param password <em><b>[IN]</b></em> System.byte /* [char ]
     * @param persistence
     */
    public static long webkit_credential_new(byte[] username, byte[] password, int persistence) {
        try (Arena arena = Arena.ofConfined()) {
            // username and password each get their own native copy, freed when the try ends.
            MemorySegment usernameSeg = bytes(arena, username);
            MemorySegment passwordSeg = bytes(arena, password);
            // Returns the new credential pointer; webkit_credential_free is the matching release
            // wrapper in this class.
            return (long) webkit_credential_new.H.invokeExact(usernameSeg.address(), passwordSeg.address(), persistence);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param download System.int64_t
     */
    public static void webkit_download_cancel(long download) {
        try {
            webkit_download_cancel.H.invokeExact(download);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param download System.int64_t
     */
    public static long webkit_download_get_received_data_length(long download) {
        try {
            // Returns the 64-bit count unchanged.
            return (long) webkit_download_get_received_data_length.H.invokeExact(download);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param download System.int64_t
     */
    public static long webkit_download_get_request(long download) {
        try {
            return (long) webkit_download_get_request.H.invokeExact(download);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param download System.int64_t
     */
    public static long webkit_download_get_response(long download) {
        try {
            return (long) webkit_download_get_response.H.invokeExact(download);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param response a #WebKitURIResponse
     */
    public static long webkit_uri_response_get_content_length(long response) {
        try {
            return (long) webkit_uri_response_get_content_length.H.invokeExact(response);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param download System.int64_t
     */
    public static long webkit_download_get_web_view(long download) {
        try {
            return (long) webkit_download_get_web_view.H.invokeExact(download);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param download a #WebKitDownload
     * @param allowed a #gboolean value
     */
    public static void webkit_download_set_allow_overwrite(long download, boolean allowed) {
        try {
            // The 1/0 mapping and the int cast give the exact int argument type invokeExact
            // expects; true becomes 1, false 0.
            webkit_download_set_allow_overwrite.H.invokeExact(download, allowed ? 1 : 0);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param download System.int64_t
     * @param destination_uri <em><b>[IN]</b></em> System.byte /* [char ]
     */
    public static void webkit_download_set_destination(long download, byte[] destination_uri) {
        try (Arena arena = Arena.ofConfined()) {
            // destination_uri is copied with its trailing bytes as given; null is passed as NULL.
            MemorySegment destination_uriSeg = bytes(arena, destination_uri);
            webkit_download_set_destination.H.invokeExact(download, destination_uriSeg.address());
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param hit_test_result System.int64_t
     */
    public static boolean webkit_hit_test_result_context_is_link(long hit_test_result) {
        try {
            // Nonzero means true, as in the other boolean wrappers.
            return (int) webkit_hit_test_result_context_is_link.H.invokeExact(hit_test_result) != 0;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param hit_test_result System.int64_t
     */
    public static long webkit_hit_test_result_get_link_uri(long hit_test_result) {
        try {
            return (long) webkit_hit_test_result_get_link_uri.H.invokeExact(hit_test_result);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param hit_test_result System.int64_t
     */
    public static long webkit_hit_test_result_get_link_title(long hit_test_result) {
        try {
            return (long) webkit_hit_test_result_get_link_title.H.invokeExact(hit_test_result);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static int webkit_get_major_version() {
        try {
            // Returns the native major number; this, micro and minor are also called by the
            // version print during class initialization.
            return (int) webkit_get_major_version.H.invokeExact();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static int webkit_get_micro_version() {
        try {
            return (int) webkit_get_micro_version.H.invokeExact();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static int webkit_get_minor_version() {
        try {
            return (int) webkit_get_minor_version.H.invokeExact();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param decision System.int64_t
     */
    public static long webkit_navigation_policy_decision_get_request(long decision) {
        try {
            return (long) webkit_navigation_policy_decision_get_request.H.invokeExact(decision);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param decision System.int64_t /* WebKitNavigationPolicyDecision*
     */
    public static long webkit_navigation_policy_decision_get_navigation_action(long decision) {
        try {
            return (long) webkit_navigation_policy_decision_get_navigation_action.H.invokeExact(decision);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param navigation System.int64_t
     */
    public static long webkit_navigation_action_get_request(long navigation) {
        try {
            return (long) webkit_navigation_action_get_request.H.invokeExact(navigation);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param decision System.int64_t
     */
    public static void webkit_policy_decision_download(long decision) {
        try {
            webkit_policy_decision_download.H.invokeExact(decision);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param decision a #WebKitPolicyDecision
     */
    public static void webkit_policy_decision_ignore(long decision) {
        try {
            webkit_policy_decision_ignore.H.invokeExact(decision);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static long webkit_web_context_get_default() {
        try {
            // Takes no arguments and returns an object pointer, or 0 when the symbol is missing.
            return (long) webkit_web_context_get_default.H.invokeExact();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param session System.int64_t
     * @param certificate System.int64_t
     * @param constGCharHost <em><b>[IN]</b></em> System.byte /* [char ]
     */
    public static void webkit_network_session_allow_tls_certificate_for_host(long session, long certificate, byte[] constGCharHost) {
        try (Arena arena = Arena.ofConfined()) {
            // Same copying as webkit_web_context_allow_tls_certificate_for_host, with a session
            // pointer in place of a context.
            MemorySegment constGCharHostSeg = bytes(arena, constGCharHost);
            webkit_network_session_allow_tls_certificate_for_host.H.invokeExact(session, certificate, constGCharHostSeg.address());
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @return System.int64_t
     */
    public static long webkit_network_session_get_default() {
        try {
            // Returns 0 without calling anything when the symbol is absent, like every no-argument
            // wrapper here.
            return (long) webkit_network_session_get_default.H.invokeExact();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param session System.int64_t
     * @return System.int64_t
     */
    public static long webkit_network_session_get_cookie_manager(long session) {
        try {
            return (long) webkit_network_session_get_cookie_manager.H.invokeExact(session);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param session System.int64_t
     * @return System.int64_t
     */
    public static long webkit_network_session_get_website_data_manager(long session) {
        try {
            return (long) webkit_network_session_get_website_data_manager.H.invokeExact(session);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param session System.int64_t
     * @param policy
     */
    public static void webkit_network_session_set_tls_errors_policy(long session, int policy) {
        try {
            // policy is passed as an int unchanged.
            webkit_network_session_set_tls_errors_policy.H.invokeExact(session, policy);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param context System.int64_t
     * @return System.int64_t
     */
    public static long webkit_web_context_get_cookie_manager(long context) {
        try {
            return (long) webkit_web_context_get_cookie_manager.H.invokeExact(context);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param context System.int64_t
     * @return System.int64_t
     */
    public static long webkit_web_context_get_website_data_manager(long context) {
        try {
            return (long) webkit_web_context_get_website_data_manager.H.invokeExact(context);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param context System.int64_t
     * @return System.int64_t
     */
    public static long webkit_web_context_get_security_manager(long context) {
        try {
            return (long) webkit_web_context_get_security_manager.H.invokeExact(context);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param context System.int64_t
     * @param policy
     */
    public static void webkit_web_context_set_tls_errors_policy(long context, int policy) {
        try {
            webkit_web_context_set_tls_errors_policy.H.invokeExact(context, policy);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param context System.int64_t
     * @param scheme a valid URI scheme <em><b>[IN]</b></em> System.byte /* [char ]
     * @param callback a #WebKitURISchemeRequestCallback
     * @param user_data data to pass to @callback
     * @param user_data_destroy_func
     */
    public static void webkit_web_context_register_uri_scheme(long context, byte[] scheme, long callback, long user_data, long user_data_destroy_func) {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment schemeSeg = bytes(arena, scheme);
            // Only scheme is copied; callback, user_data and the destroy function are passed as
            // raw addresses, and scheme's native copy is freed as soon as this returns.
            webkit_web_context_register_uri_scheme.H.invokeExact(context, schemeSeg.address(), callback, user_data, user_data_destroy_func);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param context System.int64_t
     * @param path <em><b>[IN]</b></em> System.byte /* [char ]
     * @param read_only
     */
    public static void webkit_web_context_add_path_to_sandbox(long context, byte[] path, boolean read_only) {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment pathSeg = bytes(arena, path);
            // read_only becomes 1 or 0 to match the JAVA_INT parameter.
            webkit_web_context_add_path_to_sandbox.H.invokeExact(context, pathSeg.address(), read_only ? 1 : 0);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param web_view System.int64_t
     */
    public static int webkit_web_view_can_go_back(long web_view) {
        try {
            // Returns the raw int instead of a boolean, so callers compare it with 0 themselves.
            return (int) webkit_web_view_can_go_back.H.invokeExact(web_view);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param web_view System.int64_t /* WebKitWebView*
     */
    public static long webkit_web_view_get_main_resource(long web_view) {
        try {
            return (long) webkit_web_view_get_main_resource.H.invokeExact(web_view);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param web_view System.int64_t
     */
    public static long webkit_web_view_get_context(long web_view) {
        try {
            return (long) webkit_web_view_get_context.H.invokeExact(web_view);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param web_view System.int64_t
     */
    public static int webkit_web_view_can_go_forward(long web_view) {
        try {
            return (int) webkit_web_view_can_go_forward.H.invokeExact(web_view);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param web_view System.int64_t
     * @param mime_type System.int64_t
     */
    public static int webkit_web_view_can_show_mime_type(long web_view, long mime_type) {
        try {
            // mime_type is a pointer, not a byte array, so no arena is used and the caller
            // provides native memory for it.
            return (int) webkit_web_view_can_show_mime_type.H.invokeExact(web_view, mime_type);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param web_view System.int64_t
     */
    public static double webkit_web_view_get_estimated_load_progress(long web_view) {
        try {
            // Returns the double unchanged, 0.0 when the symbol is absent.
            return (double) webkit_web_view_get_estimated_load_progress.H.invokeExact(web_view);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param web_view System.int64_t
     */
    public static long webkit_web_view_get_page_id(long web_view) {
        try {
            return (long) webkit_web_view_get_page_id.H.invokeExact(web_view);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param web_view System.int64_t
     */
    public static long webkit_web_view_get_settings(long web_view) {
        try {
            return (long) webkit_web_view_get_settings.H.invokeExact(web_view);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param web_view System.int64_t
     */
    public static long webkit_web_view_get_user_content_manager(long web_view) {
        try {
            return (long) webkit_web_view_get_user_content_manager.H.invokeExact(web_view);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param web_view System.int64_t
     */
    public static long webkit_web_view_get_title(long web_view) {
        try {
            return (long) webkit_web_view_get_title.H.invokeExact(web_view);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param web_view System.int64_t
     */
    public static long webkit_web_view_get_uri(long web_view) {
        try {
            return (long) webkit_web_view_get_uri.H.invokeExact(web_view);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param webView a #WebKitWebView
     */
    public static long webkit_web_view_get_window_properties(long webView) {
        try {
            return (long) webkit_web_view_get_window_properties.H.invokeExact(webView);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param webKitWindowProperties a #WebKitWindowProperties
     * @param rectangle a #GdkRectangle to receive the window geometry
     */
    public static void webkit_window_properties_get_geometry(long webKitWindowProperties, GdkRectangle rectangle) {
        try (Arena arena = Arena.ofConfined()) {
            // Allocates one 16-byte struct of four ints from GDK_RECTANGLE; memory from this arena
            // starts zeroed, so if the native function writes nothing the rectangle reads as all
            // zeros.
            MemorySegment rectangleSeg = arena.allocate(GDK_RECTANGLE);
            // Passes the struct address as a long so the native side fills it in place.
            webkit_window_properties_get_geometry.H.invokeExact(webKitWindowProperties, rectangleSeg.address());
            // Copies the four ints into rectangle before the arena frees the struct; rectangle
            // must not be null, since read writes its fields directly.
            read(rectangleSeg, rectangle);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param web_view System.int64_t
     */
    public static void webkit_web_view_go_back(long web_view) {
        try {
            webkit_web_view_go_back.H.invokeExact(web_view);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param web_view System.int64_t
     */
    public static void webkit_web_view_go_forward(long web_view) {
        try {
            webkit_web_view_go_forward.H.invokeExact(web_view);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param web_view System.int64_t
     * @param content <em><b>[IN]</b></em> System.byte /* [char ]
     * @param base_uri base_uri <em><b>[IN]</b></em> System.byte /* [char ]
     */
    public static void webkit_web_view_load_html(long web_view, byte[] content, byte[] base_uri) {
        try (Arena arena = Arena.ofConfined()) {
            // content and base_uri are each copied whole; a null base_uri becomes NULL.
            MemorySegment contentSeg = bytes(arena, content);
            MemorySegment base_uriSeg = bytes(arena, base_uri);
            webkit_web_view_load_html.H.invokeExact(web_view, contentSeg.address(), base_uriSeg.address());
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param web_view System.int64_t
     * @param bytes System.int64_t
     * @param mime_type <em><b>[IN]</b></em> System.byte /* [char ]
     * @param encoding <em><b>[IN]</b></em> System.byte /* [char ]
     * @param base_uri <em><b>[IN]</b></em> System.byte /* [char ]
     */
    public static void webkit_web_view_load_bytes(long web_view, long bytes, byte[] mime_type, byte[] encoding, byte[] base_uri) {
        try (Arena arena = Arena.ofConfined()) {
            // Three strings copied into one arena, any null one becoming NULL; bytes is already a
            // native pointer and is passed through.
            MemorySegment mime_typeSeg = bytes(arena, mime_type);
            MemorySegment encodingSeg = bytes(arena, encoding);
            MemorySegment base_uriSeg = bytes(arena, base_uri);
            webkit_web_view_load_bytes.H.invokeExact(web_view, bytes, mime_typeSeg.address(), encodingSeg.address(), base_uriSeg.address());
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param web_view System.int64_t
     * @param request System.int64_t
     */
    public static void webkit_web_view_load_request(long web_view, long request) {
        try {
            webkit_web_view_load_request.H.invokeExact(web_view, request);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param web_view System.int64_t
     * @param uri <em><b>[IN]</b></em> System.byte /* [char ]
     */
    public static void webkit_web_view_load_uri(long web_view, byte[] uri) {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment uriSeg = bytes(arena, uri);
            webkit_web_view_load_uri.H.invokeExact(web_view, uriSeg.address());
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @return System.int64_t
     */
    public static long webkit_web_view_new() {
        try {
            // Returns the new view pointer, or 0 when the symbol is missing.
            return (long) webkit_web_view_new.H.invokeExact();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param web_view System.int64_t /* WebKitWebView*
     * @return System.int64_t
     */
    public static long webkit_web_view_new_with_related_view(long web_view) {
        try {
            // The related view pointer is passed through unchanged.
            return (long) webkit_web_view_new_with_related_view.H.invokeExact(web_view);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param js_result System.int64_t
     */
    public static long webkit_javascript_result_get_global_context(long js_result) {
        try {
            return (long) webkit_javascript_result_get_global_context.H.invokeExact(js_result);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param js_result System.int64_t
     */
    public static long webkit_javascript_result_get_value(long js_result) {
        try {
            return (long) webkit_javascript_result_get_value.H.invokeExact(js_result);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param web_view System.int64_t
     */
    public static void webkit_web_view_reload(long web_view) {
        try {
            webkit_web_view_reload.H.invokeExact(web_view);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param web_view System.int64_t /* WebKitWebView*
     * @param script script <em><b>[IN]</b></em> System.byte /* [char ]
     * @param cancellable System.int64_t
     * @param callback System.int64_t callback
     * @param user_data System.int64_t user_data
     */
    public static void webkit_web_view_run_javascript(long web_view, byte[] script, long cancellable, long callback, long user_data) {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment scriptSeg = bytes(arena, script);
            // The copied script is freed when this returns; callback and user_data are raw
            // addresses for the asynchronous completion.
            webkit_web_view_run_javascript.H.invokeExact(web_view, scriptSeg.address(), cancellable, callback, user_data);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param webKitWebResource a #WebKitWebResource
     * @param gCancellable a #GCancellable
     * @param GAsyncReadyCallback a #GAsyncReadyCallback to be called when the asynchronous operation is finished
     * @param user_data the data to pass to callback function
     */
    public static void webkit_web_resource_get_data(long webKitWebResource, long gCancellable, long GAsyncReadyCallback, long user_data) {
        try {
            // All four arguments are native values, so no arena is used.
            webkit_web_resource_get_data.H.invokeExact(webKitWebResource, gCancellable, GAsyncReadyCallback, user_data);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param WebKitWebResource a #WebKitWebResource
     * @param GAsyncResult a #GAsyncResult
     * @param gsize return location for the length of the data returned
     * @param GError a #GError
     */
    public static long webkit_web_resource_get_data_finish(long WebKitWebResource, long GAsyncResult, long[] gsize, long[] GError) {
        try (Arena arena = Arena.ofConfined()) {
            // Two INOUT slots in one arena: gsize receives the data length and GError the error
            // pointer; either array may be null and then gets NULL and is left alone.
            MemorySegment gsizeSeg = longs(arena, gsize);
            MemorySegment GErrorSeg = longs(arena, GError);
            long rc = (long) webkit_web_resource_get_data_finish.H.invokeExact(WebKitWebResource, GAsyncResult, gsizeSeg.address(),
                    GErrorSeg.address());
            // Both slots are copied back after the call; a one-element gsize then holds the length
            // as a long.
            copyBack(gsizeSeg, gsize);
            copyBack(GErrorSeg, GError);
            return rc;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param web_view System.int64_t /* WebKitWebView*
     * @param GAsyncResult System.int64_t GAsyncResult
     * @param gerror <em><b>[INOUT]</b></em> System.int64_t /* byte[8]
     */
    public static long webkit_web_view_run_javascript_finish(long web_view, long GAsyncResult, long[] gerror) {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment gerrorSeg = longs(arena, gerror);
            long rc = (long) webkit_web_view_run_javascript_finish.H.invokeExact(web_view, GAsyncResult, gerrorSeg.address());
            copyBack(gerrorSeg, gerror);
            return rc;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param web_view System.int64_t /* WebKitWebView*
     * @param script script <em><b>[IN]</b></em> System.byte /* [char ]
     * @param length System.int64_t
     * @param world_name System.int64_t
     * @param source_uri System.int64_t
     * @param cancellable System.int64_t
     * @param callback System.int64_t GAsyncReadyCallback callback
     * @param user_data System.int64_t user_data
     */
    public static void webkit_web_view_evaluate_javascript(long web_view, byte[] script, long length, long world_name, long source_uri, long cancellable, long callback, long user_data) {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment scriptSeg = bytes(arena, script);
            // script is copied whole while length is passed separately, not taken from
            // script.length, so the caller keeps the two consistent.
            webkit_web_view_evaluate_javascript.H.invokeExact(web_view, scriptSeg.address(), length, world_name, source_uri, cancellable, callback,
                    user_data);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param web_view System.int64_t /* WebKitWebView*
     * @param result System.int64_t GAsyncResult
     * @param error <em><b>[INOUT]</b></em> System.int64_t /* byte[8]
     */
    public static long webkit_web_view_evaluate_javascript_finish(long web_view, long result, long[] error) {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment errorSeg = longs(arena, error);
            // Same INOUT error handling as the other finish wrappers.
            long rc = (long) webkit_web_view_evaluate_javascript_finish.H.invokeExact(web_view, result, errorSeg.address());
            copyBack(errorSeg, error);
            return rc;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param value System.int64_t
     */
    public static boolean jsc_value_is_boolean(long value) {
        try {
            // Each jsc_value predicate returns a native int turned into a boolean; nonzero is
            // true.
            return (int) jsc_value_is_boolean.H.invokeExact(value) != 0;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param value System.int64_t
     */
    public static boolean jsc_value_to_boolean(long value) {
        try {
            // Converts with != 0, so e.g. a native 1 gives true.
            return (int) jsc_value_to_boolean.H.invokeExact(value) != 0;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param value System.int64_t
     */
    public static boolean jsc_value_is_string(long value) {
        try {
            return (int) jsc_value_is_string.H.invokeExact(value) != 0;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param value System.int64_t
     * @return System.int64_t
     */
    public static long jsc_value_to_string(long value) {
        try {
            // Returns a native string address; reading or freeing it is left to the caller.
            return (long) jsc_value_to_string.H.invokeExact(value);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param value System.int64_t
     */
    public static boolean jsc_value_is_null(long value) {
        try {
            return (int) jsc_value_is_null.H.invokeExact(value) != 0;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param value System.int64_t
     */
    public static boolean jsc_value_is_undefined(long value) {
        try {
            return (int) jsc_value_is_undefined.H.invokeExact(value) != 0;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param value System.int64_t
     */
    public static boolean jsc_value_is_object(long value) {
        try {
            return (int) jsc_value_is_object.H.invokeExact(value) != 0;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param value System.int64_t
     */
    public static boolean jsc_value_is_number(long value) {
        try {
            return (int) jsc_value_is_number.H.invokeExact(value) != 0;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param value System.int64_t
     */
    public static double jsc_value_to_double(long value) {
        try {
            return (double) jsc_value_to_double.H.invokeExact(value);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param value System.int64_t
     */
    public static int jsc_value_to_int32(long value) {
        try {
            // Returns the int as the native function gives it.
            return (int) jsc_value_to_int32.H.invokeExact(value);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param value System.int64_t
     * @param name <em><b>[IN]</b></em> System.byte /* [char ]
     */
    public static long jsc_value_object_get_property(long value, byte[] name) {
        try (Arena arena = Arena.ofConfined()) {
            // name needs a trailing zero byte and its copy is freed after the call.
            MemorySegment nameSeg = bytes(arena, name);
            return (long) jsc_value_object_get_property.H.invokeExact(value, nameSeg.address());
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param value System.int64_t
     */
    public static long jsc_value_object_get_property_at_index(long value, int index) {
        try {
            // index goes as an int, so no arena is needed.
            return (long) jsc_value_object_get_property_at_index.H.invokeExact(value, index);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param web_view System.int64_t
     */
    public static void webkit_web_view_stop_loading(long web_view) {
        try {
            webkit_web_view_stop_loading.H.invokeExact(web_view);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param manager a #WebKitWebsiteDataManager
     * @param types #WebKitWebsiteDataTypes
     * @param timespan a #GTimeSpan
     * @param cancellable a #GCancellable
     * @param callback a #GAsyncReadyCallback to be called when the request is completed
     * @param user_data the data to pass to callback function
     */
    public static void webkit_website_data_manager_clear(long manager, long types, long timespan, long cancellable, long callback, long user_data) {
        try {
            // types and timespan are longs here; an int flag such as WEBKIT_WEBSITE_DATA_COOKIES
            // widens to long at the call site, e.g. 256 stays 256.
            webkit_website_data_manager_clear.H.invokeExact(manager, types, timespan, cancellable, callback, user_data);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param decision System.int64_t
     */
    public static long webkit_response_policy_decision_get_response(long decision) {
        try {
            return (long) webkit_response_policy_decision_get_response.H.invokeExact(decision);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param uri <em><b>[IN]</b></em> System.byte /* [char ]
     */
    public static long webkit_uri_request_new(byte[] uri) {
        try (Arena arena = Arena.ofConfined()) {
            // Copies uri and returns a new request pointer.
            MemorySegment uriSeg = bytes(arena, uri);
            return (long) webkit_uri_request_new.H.invokeExact(uriSeg.address());
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param request System.int64_t
     */
    public static long webkit_uri_request_get_http_headers(long request) {
        try {
            return (long) webkit_uri_request_get_http_headers.H.invokeExact(request);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param request System.int64_t /* WebKitURIRequest*
     */
    public static long webkit_uri_request_get_uri(long request) {
        try {
            return (long) webkit_uri_request_get_uri.H.invokeExact(request);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param responce System.int64_t /* WebKitURIResponse*
     */
    public static long webkit_uri_response_get_mime_type(long responce) {
        try {
            return (long) webkit_uri_response_get_mime_type.H.invokeExact(responce);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param request System.int64_t
     * @param stream System.int64_t
     * @param stream_length System.int64_t
     * @param content_type <em><b>[IN]</b></em> System.byte /* [char ]
     */
    public static void webkit_uri_scheme_request_finish(long request, long stream, long stream_length, byte[] content_type) {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment content_typeSeg = bytes(arena, content_type);
            // Only content_type is copied; stream and stream_length are passed through.
            webkit_uri_scheme_request_finish.H.invokeExact(request, stream, stream_length, content_typeSeg.address());
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param request System.int64_t
     */
    public static long webkit_uri_scheme_request_get_uri(long request) {
        try {
            return (long) webkit_uri_scheme_request_get_uri.H.invokeExact(request);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param request System.int64_t
     */
    public static long webkit_uri_scheme_request_get_web_view(long request) {
        try {
            return (long) webkit_uri_scheme_request_get_web_view.H.invokeExact(request);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param manager System.int64_t
     * @param script System.int64_t /* WebKitUserScript*
     */
    public static void webkit_user_content_manager_add_script(long manager, long script) {
        try {
            // script is a user script pointer such as webkit_user_script_new returns;
            // webkit_user_script_unref is the matching release wrapper.
            webkit_user_content_manager_add_script.H.invokeExact(manager, script);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param manager System.int64_t
     */
    public static void webkit_user_content_manager_remove_all_scripts(long manager) {
        try {
            webkit_user_content_manager_remove_all_scripts.H.invokeExact(manager);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param security_manager System.int64_t
     * @param scheme a valid URI scheme <em><b>[IN]</b></em> System.byte /* [char ]
     */
    public static void webkit_security_manager_register_uri_scheme_as_secure(long security_manager, byte[] scheme) {
        try (Arena arena = Arena.ofConfined()) {
            // Copies the scheme name for the duration of the call only.
            MemorySegment schemeSeg = bytes(arena, scheme);
            webkit_security_manager_register_uri_scheme_as_secure.H.invokeExact(security_manager, schemeSeg.address());
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param source <em><b>[IN]</b></em> System.byte /* [char ]
     * @param injected_frames
     * @param injection_time
     * @param allow_list System.int64_t
     * @param block_list System.int64_t
     */
    public static long webkit_user_script_new(byte[] source, int injected_frames, int injection_time, long allow_list, long block_list) {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment sourceSeg = bytes(arena, source);
            // Arguments go in native order: source address, injected_frames, injection_time, then
            // the two list pointers.
            return (long) webkit_user_script_new.H.invokeExact(sourceSeg.address(), injected_frames, injection_time, allow_list, block_list);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param user_script a #WebKitUserScript
     */
    public static void webkit_user_script_unref(long user_script) {
        try {
            webkit_user_script_unref.H.invokeExact(user_script);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param webView a #WebKitWebView
     * @return the #WebKitFindController associated with @webView
     */
    public static long webkit_web_view_get_find_controller(long webView) {
        try {
            return (long) webkit_web_view_get_find_controller.H.invokeExact(webView);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param findController a #WebKitFindController
     * @param textToSearch <em><b>[IN]</b></em> System.byte /* [char ]
     * @param options a #WebKitFindOptions
     * @param max_match_count max_match_count
     */
    public static void webkit_find_controller_search(long findController, byte[] textToSearch, int options, int max_match_count) {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment textToSearchSeg = bytes(arena, textToSearch);
            // options and max_match_count pass as ints; WEBKIT_FIND_OPTIONS_WRAP_AROUND is one
            // options bit.
            webkit_find_controller_search.H.invokeExact(findController, textToSearchSeg.address(), options, max_match_count);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param findController a #WebKitFindController
     */
    public static void webkit_find_controller_search_next(long findController) {
        try {
            // The next, previous and finish calls take only the controller pointer.
            webkit_find_controller_search_next.H.invokeExact(findController);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param findController a #WebKitFindController
     */
    public static void webkit_find_controller_search_previous(long findController) {
        try {
            webkit_find_controller_search_previous.H.invokeExact(findController);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param findController a #WebKitFindController
     */
    public static void webkit_find_controller_search_finish(long findController) {
        try {
            webkit_find_controller_search_finish.H.invokeExact(findController);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /* Utility */

    private static MemorySegment bytes(final Arena arena, final byte[] value) {
        // Copies a byte array into the arena as is, with no terminator added; null becomes
        // MemorySegment.NULL, whose address is 0. A 6-byte name array gives a 6-byte segment,
        // freed with the arena.
        return value == null ? MemorySegment.NULL : arena.allocateFrom(ValueLayout.JAVA_BYTE, value);
    }

    private static MemorySegment longs(final Arena arena, final long[] value) {
        // Copies a long array in at 8 bytes per element, so a long[1] slot gives 8 bytes; null
        // becomes NULL.
        return value == null ? MemorySegment.NULL : arena.allocateFrom(ValueLayout.JAVA_LONG, value);
    }

    private static void copyBack(final MemorySegment segment, final byte[] array) {
        // Skips null arrays, matching the NULL segments made for them; otherwise copies exactly
        // array.length bytes from offset 0.
        if (array != null) MemorySegment.copy(segment, ValueLayout.JAVA_BYTE, 0L, array, 0, array.length);
    }

    private static void copyBack(final MemorySegment segment, final long[] array) {
        // Same for long arrays: array.length elements of 8 bytes each from offset 0.
        if (array != null) MemorySegment.copy(segment, ValueLayout.JAVA_LONG, 0L, array, 0, array.length);
    }

    /**
     * Four ints back to back with no padding: 16 bytes, fields at offsets 0, 4, 8 and 12. It is
     * declared after the static blocks, which works because it is only read when
     * webkit_window_properties_get_geometry runs after class initialization.
     */
    private static final MemoryLayout GDK_RECTANGLE = MemoryLayout.structLayout(ValueLayout.JAVA_INT, ValueLayout.JAVA_INT, ValueLayout.JAVA_INT,
            ValueLayout.JAVA_INT);

    /**
     * Reads ints by element index, so indexes 0 to 3 map to offsets 0, 4, 8 and 12 in the order x,
     * y, width, height.
     */
    private static void read(final MemorySegment segment, GdkRectangle target) {
        target.x = segment.getAtIndex(ValueLayout.JAVA_INT, 0L);
        target.y = segment.getAtIndex(ValueLayout.JAVA_INT, 1L);
        target.width = segment.getAtIndex(ValueLayout.JAVA_INT, 2L);
        target.height = segment.getAtIndex(ValueLayout.JAVA_INT, 3L);
    }

    /**
     * Lets wrappers write throw rethrow(t), so the compiler sees every catch path end in a throw.
     */
    private static RuntimeException rethrow(final Throwable t) {
        // Unchecked exceptions are returned as they are for the caller to throw.
        if (t instanceof RuntimeException e) return e;
        // Errors are thrown here directly, so the return type never has to carry them.
        if (t instanceof Error e) throw e;
        // Anything else is a checked exception and is wrapped so it can leave methods that declare
        // no throws clause.
        return new RuntimeException(t);
    }

}
