package app.auth.token;

/** The answer of a one-click sign-in: whether it worked, the carrier token and its access code. */
public class TokenResult {
    public boolean isSuccess;
    public String token;
    public String accessCode;
}
