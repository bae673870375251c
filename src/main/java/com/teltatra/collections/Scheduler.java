/*
 * Runs a fixed table of up to 16 TrackedQueue tasks by calling each one's advance repeatedly
 * within a time budget. initTasks must run before addTask or runTasks, since it creates the static
 * arrays they index. queueAgeingCounters runs parallel to tasks and counts how often each task
 * reported work.
 */
package com.teltatra.collections;

public class Scheduler {

 public static com.teltatra.model.TrackedQueue [] tasks;
 public static int [] queueAgeingCounters;
 public static int taskCount;

public static void addTask(com.teltatra.model.TrackedQueue task)
{
 // Post-increment stores at the current count and then advances it; a 17th task overruns the
 // 16-slot array.
 Scheduler.tasks[Scheduler.taskCount++] = task;
}

public static CreditTracker getRoot()
{
 // Builds a new CreditTracker on every call rather than returning a shared one.
 return CreditTracker.create();
}

public static void initTasks()
{
 Scheduler.tasks = new com.teltatra.model.TrackedQueue [16];
 Scheduler.queueAgeingCounters = new int [16];
 Scheduler.taskCount = 0;
}

public static void reserve()
{

}

public static void runTasks(boolean isFinalPass)
{
 // Deadline is 20 added to FrameTimer.getTimeMillis() at entry.
 long endTime = com.teltatra.rfnative.rflib.FrameTimer.getTimeMillis() + 20;
 boolean anyWorkDone = false;

 // Keep advancing tasks while any of them did work, unless this is the final pass or the time budget ran out
 maintenanceLoop:
 do {
  anyWorkDone = false;
  for (int taskIndex = 0; taskIndex < taskCount; ++taskIndex) {
   boolean workDone = tasks[taskIndex].advance();
   if (workDone) {
    queueAgeingCounters[taskIndex]++;
    anyWorkDone = true;
   }
  }

  // Checked only after a full pass, so one pass can run past the deadline, and isFinalPass limits
  // the call to exactly one pass.
  if (!anyWorkDone || isFinalPass || com.teltatra.rfnative.rflib.FrameTimer.getTimeMillis() >= endTime) {
   break maintenanceLoop;
  }

 } while (true);
}
}
