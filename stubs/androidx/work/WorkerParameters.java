/*
 * Stand-in for AndroidX WorkManager's WorkerParameters (published only as an AAR): what WorkManager hands a
 * worker it creates, here its input data.
 */
package androidx.work;

public final class WorkerParameters {

    private final Data inputData;

    public WorkerParameters(Data inputData) {
        this.inputData = inputData;
    }

    public Data getInputData() {
        return inputData;
    }
}
