/*
 * Shows live health figures for the GUI process as five icon labels: thread count, CPU, memory and
 * heap use, event listener count, and pending events and dialogs. A MonitorJavaProgram listener
 * pushes each new CPU and memory reading into update. Before the labels are refreshed, the two
 * growth checks compare that reading with stored baselines. When either reports a jump of more
 * than INCREASE_THRESHOLD, a dump of all thread stacks and event listeners is written to files.
 * Clicking the panel writes the same dump on demand.
 */
package com.ur.g3.polyscope;

import com.ur.lang.PrimitiveUtils;
import com.ur.monitor.RobotState;
import com.ur.resources.ImageResource;
import com.ur.util.MonitorJavaProgram;
import com.ur.util.event.EventNotificationService;
import com.ur.util.persist.FileUtils;

import gui.tools.URDialogCreator;

import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;

class MonitorGuiHealth extends JPanel {

	/**
	 * This is the step a reading must exceed above the stored baseline, in the same units as the
	 * parsed percentage strings.
	 */
	private static final int INCREASE_THRESHOLD = 20;
	/**
	 * Both baselines start at 100, so the first reading can only count as growth if it is above
	 * 120.
	 */
	private int lastCPU = 100;
	private int lastMem = 100;

	public MonitorGuiHealth() {
		setLayout(new FlowLayout());
		setOpaque(false);

		final JLabel threadMonitor = new JLabel(ImageResource.programSubprogram());
		final JLabel cpuMonitor = new JLabel(ImageResource.cpu());
		final JLabel memMonitor = new JLabel(ImageResource.memory());
		final JLabel listenerMonitor = new JLabel(ImageResource.listeners());
		final JLabel messagesMonitor = new JLabel(ImageResource.messages());

		add(threadMonitor);
		add(cpuMonitor);
		add(memMonitor);
		add(listenerMonitor);
		add(messagesMonitor);

		// The monitored program is identified by the class name passed here, and all later label
		// updates come through the listener added below.
		MonitorJavaProgram javaProgram = new MonitorJavaProgram("gui.main.URGUI");

		javaProgram.addMonitorListener(new MonitorJavaProgram.MonitorListener() {
			public void update(String cpu, String mem) {
				// The two checks run independently, so a CPU jump and a memory jump in the same
				// update each trigger their own dump.
				if(cpuIsGrowing(cpu)) {
					performThreadDump();
				}
				if(memoryIsGrowing(mem)) {
					performThreadDump();
				}

				threadMonitor.setText(ManagementFactory.getThreadMXBean().getThreadCount()+ "");
				cpuMonitor.setText("%"+ cpu);
				// The memory label shows the monitor's memory figure followed by this JVM's own
				// heap use as a percentage.
				memMonitor.setText("%"+ mem +"/"+ getHeapSpace() + "%");
				listenerMonitor.setText(EventNotificationService.listenerCount() + "");
				messagesMonitor.setText(RobotState.getUnhandledEventsCount() +"/"+ URDialogCreator.countOfWaitingToBeShown());

			}

			private long getHeapSpace() {
				Runtime rt = Runtime.getRuntime();
				// The cast to double prevents integer division from truncating the ratio to zero.
				// For example, with total 512 MB, free 128 MB and max 1024 MB, the result is
				// 384/1024*100 = 37.5, which is truncated to 37.
				return (long)((double)(rt.totalMemory() - rt.freeMemory())/rt.maxMemory()*100);
			}

			// This message form replaces the CPU label text and blanks the memory label. It leaves
			// the thread label as it was and runs no growth check.
			public void update(String message) {
				cpuMonitor.setText(message);
				memMonitor.setText("");
				listenerMonitor.setText(EventNotificationService.listenerCount() + "");
				messagesMonitor.setText(RobotState.getUnhandledEventsCount() +"/"+ URDialogCreator.countOfWaitingToBeShown());
			}
		});

        // A click anywhere on the panel writes a dump regardless of the current readings.
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                performThreadDump();
            }
        });
    }

	/**
	 * Tracks a low-water baseline: readings below it lower the baseline, and readings between it
	 * and baseline plus 20 leave it unchanged. For example, from baseline 30, a reading of 45
	 * returns false and keeps 30, while 51 exceeds 50, becomes the new baseline and returns true.
	 * A slow climb is therefore reported once it ends up more than 20 above the last low.
	 */
	public boolean cpuIsGrowing(String cpu) {
		int currentCpu = PrimitiveUtils.parseInteger(cpu, lastCPU);
		if(currentCpu > lastCPU + INCREASE_THRESHOLD) {
			lastCPU = currentCpu;
			return true;
		} else if(currentCpu < lastCPU){
			lastCPU = currentCpu;
		}
		return false;
	}

	/**
	 * Applies the same baseline rules as cpuIsGrowing, but to memory readings, using lastMem.
	 */
	public boolean memoryIsGrowing(String memory) {
		int currentMemory = PrimitiveUtils.parseInteger(memory, lastMem);
		if(currentMemory > lastMem + INCREASE_THRESHOLD) {
			lastMem = currentMemory;
			return true;
		} else if(currentMemory < lastMem){
			lastMem = currentMemory;
		}
		return false;
	}

	private void performThreadDump() {
		// Every live thread's stack is collected into one string. Each stack is read again through
		// getStackTrace, so it can differ from the snapshot taken by getAllStackTraces.
		Set<Thread> threadSet = Thread.getAllStackTraces().keySet();
		String threadDump = "";
		for(Thread each : threadSet){
			threadDump += "\n[" + each.getName() + "]\n";
			threadDump += "  java.lang.Thread.State: " + each.getState().name() + "\n";
			for (StackTraceElement eachStackTraceElement : each.getStackTrace()) {
				threadDump += "    " + eachStackTraceElement.getClassName() + "."+ eachStackTraceElement.getMethodName() +
						"(" + eachStackTraceElement.getFileName() + ":"+ eachStackTraceElement.getLineNumber() + ")\n";
			}
		}

		String listenersDump = EventNotificationService.dumpListeners();

		// The relative file names resolve against the JVM's working directory. Both files are
		// written on every dump, whether a click, a CPU jump or a memory jump caused it.
		FileUtils.writeToFile(threadDump, new File("urgui-thread-dump.txt"));
		FileUtils.writeToFile(listenersDump, new File("event-listeners-dump.txt"));
	}


}
