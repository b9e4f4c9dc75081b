/*
 * Records each crash as its own JSON file in app storage, then later uploads the stored files
 * together and removes them once the server accepts them. handleException gathers the stack trace,
 * a random crash id, and device and SDK values from the registered param providers, then writes
 * <crashId>.piotrace through AppStorage. It stops saving new files once the stored count reaches
 * the limit. sendCrashLogs reads every .piotrace file, puts the parsed ones in a crashLogs array
 * beside the device fields, and passes the text to CrashRequestManager. The reporter registers as
 * that manager's listener when it is built, so a successful response calls onSuccess, which
 * deletes the files, while a failed response keeps them for a later send.
 */
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to write & read stacktraces from a bounded application directory.
 * Files format has .piotrace extension.
 *
 * For every exception, a distinct file will be created in a
 * bounded application directory.
 *
 * Crash logging has a maximum limit for stored stacktraces,
 * see @{@link com.evdenor.manager.CrashReporter#MAX_FILES_COUNT}.
 */
final class CrashReporter implements StatusCallback {

    /**
     * Max number of stored stacktrace files.
     */
    private static final int MAX_FILES_COUNT = 10;

    /**
     * Backs both the on/off flag and every .piotrace list, read, write and delete call.
     */
    private AppStorage fileStore;
    /**
     * One shared reporter, built on the first getInstance call and held in a static field from
     * then on.
     */
    private static CrashReporter instance;
    private CrashRequestManager requestManager;
    /**
     * Static and weak, so holding it does not keep the Context alive; it is passed to every
     * AppStorage file call.
     */
    private static WeakReference<Context> contextRef;
    /**
     * Sources of device and SDK values, asked in list order by collectContexts; a later provider
     * overwrites keys set by an earlier one.
     */
    private List<RequestParamProvider> contextProviders;
    /**
     * One map reused across calls, cleared and refilled by each collectContexts, so it holds only
     * the latest collected values.
     */
    private Map<String, String> contextMap;
    /**
     * Matches by suffix only, so every stored file ending in .piotrace counts toward the limit, is
     * uploaded and is deleted.
     */
    private static final FilenameFilter piotraceFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            return filename.endsWith(".piotrace");
        }
    };

    /**
     * Order matters: contextRef is set before registerProviders, which checks it, and the request
     * manager is init-ed before addListener, which refuses listeners until init has created its
     * list.
     */
    private CrashReporter(Context context) {
        fileStore = new AppStorage(context);
        contextRef = new WeakReference<>(context);
        contextProviders = new ArrayList<>();
        registerProviders();
        requestManager = CrashRequestManager.getInstance();
        requestManager.init(context);
        requestManager.addListener(this);
    }

    /**
     * Only the Context of the first call is used; later calls return the same reporter whatever
     * Context they pass.
     */
    static CrashReporter getInstance(Context context) {
        if (instance == null) {
            instance = new CrashReporter(context);
        }

        return instance;
    }

    /**
     * Register default request param providers
     */
    private void registerProviders() {

        if (contextRef == null) {
            Logger.warn("PIOCLM rCP Context missing.. call init");
            return;
        }

        //device params provider
        contextProviders.add(DeviceParams.INSTANCE);
    }

    /**
     * @return flag for feature state.
     */
    boolean isCrashLoggingEnabled() {
        // Defaults to true, so crash logging stays on unless the flag was stored as false.
        return fileStore.getBooleanOrDefault("crashLoggingEnabled", true);
    }

    /**
     * Exception handler for crash logging.
     *
     * @param ex     Runtime exception (app crash)
     * @param thread crashed thread
     */
    void handleException(Exception ex, Thread thread) {

        //check if feature is enabled
        if (!isCrashLoggingEnabled()) {
            Logger.debug("PIOCLM hE Crash logging feature disabled.");
            Logger.debug("PIOCLM hE Exception: " + ex.getMessage());
            return;
        }

        //check if init is called
        if (contextRef == null) {
            Logger.debug("PIOCLM hE Call init first.");
            return;
        }

        //ignore crashes if count reache max.
        int crashCount = countStackTraces();
        // Example: with 10 files already stored, the 11th crash is only printed to standard error
        // and not saved; room returns only after onSuccess deletes the files.
        if (crashCount >= MAX_FILES_COUNT) {
            Logger.verbose("PIOCLM hE Max file limit reached. Ignoring the exception.");
            ex.printStackTrace();
            return;
        }

        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);

        //extact stacktrace values
        ex.printStackTrace(printWriter);
        // A fresh UUID per crash names the file, so each exception gets its own file.
        String crashId = UUID.randomUUID().toString();
        String stackTrace = result.toString();

        JSONObject stacktrace = new JSONObject();

        //add device & SDK params.
        collectContexts();
        try {
            stacktrace.put("crashId", crashId);
            stacktrace.put("stackTrace", stackTrace);
            stacktrace.put("sdkVer", EvdeNorManager.getSdkVersion());
            // Each context value is copied only when a provider supplied its key; the disk-space
            // values arrive as strings and are stored as JSON integers, e.g. "2048" becomes 2048.
            if (contextMap != null) {
                if (contextMap.containsKey("appVer")) {
                    stacktrace.put("appVer",
                            contextMap.get("appVer"));
                }
                if (contextMap.containsKey("osVer")) {
                    stacktrace.put("osVer",
                            contextMap.get("osVer"));
                }
                if (contextMap.containsKey("freeDiskSpace")) {
                    stacktrace.put("freeDiskSpace",
                            Integer.parseInt(contextMap.get("freeDiskSpace")));
                }

                if (contextMap.containsKey("availableDiskSpace")) {
                    stacktrace.put("availableDiskSpace",
                            Integer.parseInt(contextMap.get("availableDiskSpace")));
                }
            }

        } catch (JSONException e) {
            // A JSON error is only logged; the fields put before it are still written to the file.
            Logger.verbose("PIOCLM hE " + e.getMessage());
        }

        //writes stacktrace to file
        boolean written = fileStore.writeFile(contextRef, crashId + ".piotrace",
                stacktrace.toString());
        // The write result is only logged; nothing here retries a failed write.
        Logger.verbose("PIOCLM wTF result: " + written);
    }

    /**
     * Prepare context & request params
     */
    private void collectContexts() {

        Logger.verbose("PIOCLM pCLD");

        // Clearing instead of replacing keeps one map; handleException and sendCrashLogs both read
        // it right after this call.
        if (contextMap != null) {
            contextMap.clear();
        } else {
            contextMap = new HashMap<>();
        }

        Logger.verbose("PIOCLM pCD dumping contexts..");
        //pick & dump global and request level params
        Map<String, String> map = null;

        // Providers that return null are skipped; the rest are logged through dumpMap and merged
        // in.
        for (RequestParamProvider provider : contextProviders) {
            map = provider.getParams(ParamsRequestType.CRASH_REPORT);
            if (map != null) {
                CommonUtils.dumpMap(map);
                contextMap.putAll(map);
            }
        }
    }

    /**
     * Deletes all files containing stacktraces
     */
    private void deleteStackTraceFiles() {
        // Each listed name is deleted through AppStorage; a failure on one file is logged and the
        // loop goes on to the rest.
        String[] files = fileStore.listFiles(contextRef, piotraceFilter);
        if (files != null && files.length > 0) {

            Logger.debug("PIOCLM dCL Found " + files.length + " stacktrace(s)");
            for (String file : files) {

                try {
                    if (contextRef != null) {
                        Logger.debug("PIOCLM dCL Delete file: " + file);
                        if (fileStore.deleteFile(contextRef, file)) {
                            Logger.verbose("PIOCLM dCL " + file + " deleted successfully");
                        } else {
                            Logger.verbose("PIOCLM dCL Failed to delete file: " + file);
                        }
                    }
                } catch (Exception e) {
                    Logger.verbose("PIOCLM dCL Failed to delete file: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Read saved stacktraces
     *
     * @return contents of the non-empty stacktrace files
     */
    private List<String> readStackTraces() {

        List<String> crashLogs = new ArrayList<>();
        // Files that read as null or empty are skipped, so the list can be shorter than the file
        // count; it is never null.
        String[] files = fileStore.listFiles(contextRef, piotraceFilter);
        if (files != null) {
            for (String file : files) {
                String stacktrace = fileStore.readFile(contextRef, file);
                if (!TextUtils.isEmpty(stacktrace)) {
                    crashLogs.add(stacktrace);
                } else {
                    Logger.verbose("PIOCLM gST file: " + file + " is empty");
                }
            }
        }
        return crashLogs;
    }

    /**
     * Send crash reports to the server.
     */
    void sendCrashLogs() {

        if (!isCrashLoggingEnabled()) {
            Logger.debug("PIOCLM sCL Crash logging feature disabled");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // Refreshes contextMap right before use so the device fields reflect the state at send
        // time.
        collectContexts();

        if (contextMap == null) {
            Logger.verbose("PIOCLM sCL no context provided");
            return;
        }

        try {
            // putOpt skips null values, so deviceId and model are left out when absent, while the
            // rooted flag becomes false because Boolean.parseBoolean(null) is false.
            jsonObject.putOpt("jailbroken-rooted", Boolean.parseBoolean(contextMap.get("jailbroken-rooted")));
            jsonObject.putOpt("deviceId", contextMap.get("deviceId"));
            jsonObject.putOpt("model", contextMap.get("model"));

            JSONArray jsonArray = new JSONArray();

            //read stacktrace files
            List<String> stackTraces = readStackTraces();
            // With no readable stored traces the method returns before any request is made.
            if (stackTraces != null && !stackTraces.isEmpty()) {

                JSONObject json = null;
                for (String item : stackTraces) {
                    // Each stored file must hold a JSON object; one that doesn't is left out.
                    try {
                        json = new JSONObject(item);
                        jsonArray.put(json);
                    } catch (JSONException e) {
                        Logger.verbose("PIOCLM sCL Error reading a stack trace: " + e.getMessage());
                    }
                }

                // crashLogs can be an empty array when every file failed to parse, and the request
                // is still sent.
                jsonObject.put("crashLogs", jsonArray);
            } else {

                Logger.verbose("PIOCLM sCL No stacktraces found.");
                return;
            }

        } catch (JSONException e) {
            // A JSON error here is logged and the partly filled object is still sent.
            Logger.verbose("PIOCLM sCL Error building JSON: " + e.getMessage());
        }
        // The answer arrives later through CrashRequestManager.onResponse, which calls onSuccess
        // or onFailure on this reporter.
        requestManager.sendCrashReport(jsonObject.toString());
    }

    /**
     * Get stacktrace count.
     */
    int countStackTraces() {
        // Uses the same filter as upload and delete, so the count matches the files those steps
        // handle; a null listing counts as 0.
        String[] files = fileStore.listFiles(contextRef, piotraceFilter);
        return files != null ? files.length : 0;
    }

    @Override
    public void onSuccess(String message) {
        Logger.debug("PIOCLM oS " + message);
        // Removes every .piotrace file present when the success arrives.
        deleteStackTraceFiles();
    }

    @Override
    public void onFailure(String message) {
        // Files are kept on failure, so the next sendCrashLogs sends them again.
        Logger.debug("PIOCLM oF " + message);
    }
}
