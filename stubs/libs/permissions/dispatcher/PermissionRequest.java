// Stand-in for the PermissionsDispatcher runtime (org.permissionsdispatcher, not served): the
// request handed to a rationale page, which either asks again or gives up.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
