package installerhost;

import com.install4j.api.beans.Bean;
import com.install4j.api.context.ControlButtonType;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.ProgressInterface;
import com.install4j.api.context.WizardContext;
import com.install4j.api.screens.FormPanelContainer;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.beans.actions.control.RunScriptAction;
import com.install4j.runtime.beans.formcomponents.CheckboxComponent;
import com.install4j.runtime.beans.screens.FormScreen;
import com.install4j.runtime.beans.screens.SystemProgressScreen;
import com.install4j.runtime.installer.InstallerVariables;
import com.install4j.runtime.installer.frontend.ScreenEnvelope;
import com.install4j.runtime.installer.frontend.components.ProgressDisplay;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.wizard.StandardScreen;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the installer that the installer compiler (commercial, not served) builds around the
 * project's scripts, screens and beans. It does the installer's part and no more: a context over the
 * runtime's own map of installer variables ({@link InstallerVariables}) and a map of compiler variables,
 * a frame that shows one screen at a time in a {@link StandardScreen} envelope (a progress screen shows
 * the progress display the context reports to, a form screen a checkbox form component), and a call of
 * each script's evaluate with the arguments its eval takes. Context members the project does not call
 * throw UnsupportedOperationException.
 *
 * <p>Start: {@code InstallerHost [c:NAME=VALUE | v:NAME=VALUE | f:NAME=PATH | s:SCREEN_CLASS | SCRIPT_CLASS]...}:
 * compiler variables, installer variables (a string or a file), a screen (a runtime screen class) to show,
 * scripts to evaluate in order. It prints each script's result and then the installer variables.
 */
public class InstallerHost {

    private interface Calls {
        Object call(Method method, Object[] args) throws Exception;
    }

    private static final Pattern BUTTON_CALL = Pattern.compile("(set|press|focus)(Next|Back|Previous|Cancel)Button(Visible|Enabled|Text)?");

    public final InstallerContext context;
    public final JFrame frame = new JFrame("Installer");
    public final ProgressDisplay progressDisplay = new ProgressDisplay();
    public final CheckboxComponent checkboxComponent = new CheckboxComponent();
    private final Map<String, String> compilerVariables;
    private final WizardContext wizardContext = proxy(WizardContext.class, this::wizardCall);
    private final RunScriptAction action = new RunScriptAction();
    private JCheckBox checkBox;
    private InstallerScreen screen;
    private StandardScreen envelope;

    public InstallerHost(Map<String, String> compilerVariables) {
        this.compilerVariables = new HashMap<>(compilerVariables);
        InstallerVariables.clearVariables();
        InstallerVariables.setReplaceInstallerAndCompilerVariables(true);
        context = proxy(InstallerContext.class, this::contextCall);
        checkboxComponent.setContext(context);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setSize(640, 480);
    }

    private Object contextCall(Method m, Object[] a) {
        switch (m.getName()) {
            case "getVariable": return InstallerVariables.getVariable((String) a[0]);
            case "getBooleanVariable": return InstallerVariables.getBooleanVariable((String) a[0]);
            case "setVariable": InstallerVariables.setVariable((String) a[0], a[1]); return null;
            case "getVariableNames": return InstallerVariables.getVariableNames();
            case "registerResponseFileVariable": InstallerVariables.registerResponseFileVariable((String) a[0]); return null;
            // Compiler variables come from the c: arguments of this run, whereas a real installer
            // has its compiler variables fixed when it is built.
            case "getCompilerVariable": return compilerVariables.get((String) a[0]);
            case "getApplicationName": return compilerVariables.get("sys.fullName");
            case "getInstallationDirectory":
                Object dir = InstallerVariables.getVariable(InstallerVariables.VARIABLE_INSTALLATION_DIR);
                return dir == null ? null : new File(dir.toString());
            case "setInstallationDirectory":
                InstallerVariables.setVariable(InstallerVariables.VARIABLE_INSTALLATION_DIR, ((File) a[0]).getPath());
                return null;
            case "getExternalFile": return new File(((File) a[0]).getPath()); // external files are used where they lie
            case "getWizardContext": return wizardContext;
            case "getProgressInterface": return proxy(ProgressInterface.class, (pm, pa) ->
                    ProgressDisplay.class.getMethod(pm.getName(), pm.getParameterTypes()).invoke(progressDisplay, pa));
            // This context always answers true, whereas a real installer's context answers false
            // when the installer runs in console or unattended mode.
            case "isGui": return true;
            default: throw new UnsupportedOperationException("installer host: " + m.getName());
        }
    }

    private Object wizardCall(Method m, Object[] a) throws Exception {
        Matcher call = BUTTON_CALL.matcher(m.getName());
        // Only the button calls that BUTTON_CALL matches are served here; any other wizard context
        // member, such as moving to another screen, throws, whereas a real installer's wizard
        // context carries it out.
        if (!call.matches()) {
            throw new UnsupportedOperationException("installer host: " + m.getName());
        }
        String button = call.group(2).equals("Back") ? "Previous" : call.group(2);
        Object[] args = new Object[a.length + 1];
        args[0] = ControlButtonType.valueOf(button.toUpperCase());
        System.arraycopy(a, 0, args, 1, a.length);
        String suffix = call.group(3) == null ? "" : call.group(3);
        Class<?>[] types = suffix.isEmpty() ? new Class<?>[] {ControlButtonType.class}
                : new Class<?>[] {ControlButtonType.class, suffix.equals("Text") ? String.class : boolean.class};
        return onEdt(() -> ScreenEnvelope.class.getMethod(call.group(1) + "ControlButton" + suffix, types).invoke(envelope, args));
    }

    /** Shows the screen in the frame, in a new envelope, as the current screen. */
    public StandardScreen showScreen(InstallerScreen next) throws Exception {
        return onEdt(() -> {
            screen = next;
            screen.setInstallerContext(context);
            if (screen instanceof FormPanelContainer) {
                JPanel form = progressDisplay;
                if (!(screen instanceof SystemProgressScreen)) {
                    form = new JPanel();
                    checkBox = (JCheckBox) checkboxComponent.createCenterComponent();
                    form.add(checkBox);
                }
                ((FormPanelContainer) screen).setFormPanel(form, null);
            }
            envelope = new StandardScreen(screen, screen.getClass().getSimpleName());
            frame.setContentPane(envelope);
            frame.setVisible(true);
            frame.validate();
            return envelope;
        });
    }

    /** Evaluates the script with the context, the bean and the further arguments its eval method takes. */
    public Object run(Script script) throws Exception {
        Method eval = Arrays.stream(script.getClass().getDeclaredMethods())
                .filter(m -> m.getName().equals("eval")).findFirst().orElseThrow();
        Class<?>[] types = eval.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 1; i < types.length; i++) {
            args[i] = types[i] == JCheckBox.class ? checkBox
                    : types[i].isInstance(screen) ? screen
                    : types[i].isInstance(checkboxComponent) ? checkboxComponent
                    : types[i].isInstance(action) ? action : null; // a form environment: none here
        }
        Object[] extra = types.length > 2 ? Arrays.copyOfRange(args, 2, types.length) : new Object[0];
        return onEdt(() -> script.evaluate(context, (Bean) args[1], extra));
    }

    public Object run(String scriptClass) throws Exception {
        return run((Script) Class.forName(scriptClass).getDeclaredConstructor().newInstance());
    }

    private static <T> T onEdt(Callable<T> work) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            return work.call();
        }
        Object[] result = new Object[2];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = work.call();
            } catch (Throwable e) {
                result[1] = e instanceof InvocationTargetException ? e.getCause() : e;
            }
        });
        if (result[1] instanceof Exception) {
            throw (Exception) result[1];
        } else if (result[1] != null) {
            throw (Error) result[1];
        }
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Calls calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? p == a[0]
                        : m.getName().equals("hashCode") ? System.identityHashCode(p) : type.getSimpleName() + " of the installer host";
            }
            try {
                return calls.call(m, a == null ? new Object[0] : a);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("install4j.logToStderr", "true"); // the installer log goes to standard error
        Map<String, String> compiler = new HashMap<>();
        for (String arg : args) {
            if (arg.startsWith("c:")) {
                String[] nameValue = arg.substring(2).split("=", 2);
                compiler.put(nameValue[0], nameValue[1]);
            }
        }
        InstallerHost host = new InstallerHost(compiler);
        host.showScreen(new FormScreen());
        for (String arg : args) {
            String[] nameValue = arg.substring(2).split("=", 2);
            if (arg.startsWith("v:")) {
                host.context.setVariable(nameValue[0], nameValue[1]);
            } else if (arg.startsWith("f:")) {
                host.context.setVariable(nameValue[0], new File(nameValue[1]));
            } else if (arg.startsWith("s:")) {
                host.showScreen((InstallerScreen) Class.forName(arg.substring(2)).getDeclaredConstructor().newInstance());
            } else if (!arg.startsWith("c:")) {
                System.out.println(arg + " -> " + host.run(arg));
            }
        }
        for (String name : new TreeSet<>(InstallerVariables.getVariableNames())) {
            System.out.println(name + " = " + InstallerVariables.getVariable(name));
        }
        System.exit(0);
    }
}
