/*
 * Subclass of SettingsBase in which every override only calls the superclass method with the same
 * arguments and returns its result. Behaviour is therefore identical to SettingsBase, and the
 * class adds only a fixed serialVersionUID.
 */
package unnamed;

public class SerializableSettings extends SettingsBase {
    /**
     * Fixed serialization version: changing it makes previously serialized instances fail to
     * deserialize.
     */
    public static final long serialVersionUID = 1L;

    /**
     * A0 through E0 take a String and pass it on without checks, so null or empty strings reach
     * SettingsBase unchanged.
     */
    @Override
    public void A0(String str) {
        super.A0(str);
    }

    @Override
    public void B0(String str) {
        super.B0(str);
    }

    @Override
    public void C0(String str) {
        super.C0(str);
    }

    @Override
    public void D0(String str) {
        super.D0(str);
    }

    @Override
    public void E0(String str) {
        super.E0(str);
    }

    /**
     * F0 through I0 take a boolean and likewise only delegate.
     */
    @Override
    public void F0(boolean z) {
        super.F0(z);
    }

    @Override
    public void G0(boolean z) {
        super.G0(z);
    }

    @Override
    public void H0(boolean z) {
        super.H0(z);
    }

    @Override
    public void I0(boolean z) {
        super.I0(z);
    }

    /**
     * The String getters from O through b0 return exactly what SettingsBase returns, with no
     * defaulting or copying here.
     */
    @Override
    public String O() {
        return super.O();
    }

    @Override
    public String P() {
        return super.P();
    }

    @Override
    public String Q() {
        return super.Q();
    }

    @Override
    public String R() {
        return super.R();
    }

    @Override
    public String S() {
        return super.S();
    }

    @Override
    public String T() {
        return super.T();
    }

    @Override
    public String U() {
        return super.U();
    }

    @Override
    public String V() {
        return super.V();
    }

    @Override
    public String Y() {
        return super.Y();
    }

    @Override
    public String Z() {
        return super.Z();
    }

    @Override
    public String a0() {
        return super.a0();
    }

    @Override
    public String b0() {
        return super.b0();
    }

    /**
     * The boolean getters from c0 through l0 return the superclass value unchanged.
     */
    @Override
    public boolean c0() {
        return super.c0();
    }

    @Override
    public boolean d0() {
        return super.d0();
    }

    @Override
    public boolean e0() {
        return super.e0();
    }

    @Override
    public boolean f0() {
        return super.f0();
    }

    @Override
    public boolean i0() {
        return super.i0();
    }

    @Override
    public boolean j0() {
        return super.j0();
    }

    @Override
    public boolean k0() {
        return super.k0();
    }

    @Override
    public boolean l0() {
        return super.l0();
    }

    /**
     * The remaining methods, p0 through z0, take either a String or a boolean and also only
     * delegate.
     */
    @Override
    public void p0(boolean z) {
        super.p0(z);
    }

    @Override
    public void q0(String str) {
        super.q0(str);
    }

    @Override
    public void r0(String str) {
        super.r0(str);
    }

    @Override
    public void s0(String str) {
        super.s0(str);
    }

    @Override
    public void t0(String str) {
        super.t0(str);
    }

    @Override
    public void u0(String str) {
        super.u0(str);
    }

    @Override
    public void v0(boolean z) {
        super.v0(z);
    }

    @Override
    public void w0(String str) {
        super.w0(str);
    }

    @Override
    public void x0(String str) {
        super.x0(str);
    }

    @Override
    public void y0(boolean z) {
        super.y0(z);
    }

    @Override
    public void z0(boolean z) {
        super.z0(z);
    }
}
