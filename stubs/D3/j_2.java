// Stand-in for the Flutter embedding's reply to an incoming method call (as R8 renamed it): records the answer.
package D3;

public final class j_2 implements t4.q_2 {
    public boolean answered;
    public Object value;
    public String errorCode;
    public String errorMessage;
    public boolean notImplemented;

    // Flutter allows one reply per call
    private void answer() {
        if (answered) {
            throw new IllegalStateException("Reply already submitted");
        }
        answered = true;
    }

    @Override
    public void success(Object result) {
        answer();
        value = result;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        answer();
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void notImplemented() {
        answer();
        notImplemented = true;
    }
}
