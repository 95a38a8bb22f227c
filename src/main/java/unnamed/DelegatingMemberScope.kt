/*
 * Forwards every MemberScope query and lookup recording to the scope that subclasses return from
 * getDelegate. getDelegate is called afresh on each request, so a subclass may compute or swap its
 * target. getUnwrappedScope walks a chain of such wrappers down to the first scope that is not
 * itself delegating.
 */
package unnamed

abstract class DelegatingMemberScope : MemberScope {
    abstract fun getDelegate(): MemberScope

    override fun getContributedFunctions(name: Name, location: LookupLocation): Collection<SimpleFunctionDescriptor> {
        return getDelegate().getContributedFunctions(name, location)
    }

    override fun getFunctionNames(): Set<Name> {
        return getDelegate().getFunctionNames()
    }

    override fun getVariableNames(): Set<Name> {
        return getDelegate().getVariableNames()
    }

    override fun getContributedClassifier(name: Name, location: LookupLocation): ClassifierDescriptor? {
        return getDelegate().getContributedClassifier(name, location)
    }

    override fun getContributedDescriptors(kindFilter: DescriptorKindFilter, nameFilter: (Name) -> Boolean): Collection<DeclarationDescriptor> {
        return getDelegate().getContributedDescriptors(kindFilter, nameFilter)
    }

    override fun getContributedVariables(name: Name, location: LookupLocation): Collection<PropertyDescriptor> {
        return getDelegate().getContributedVariables(name, location)
    }

    override fun getClassifierNames(): Set<Name>? {
        return getDelegate().getClassifierNames()
    }

    /**
     * Only the delegate records the lookup; this wrapper keeps no record of its own.
     */
    override fun recordLookup(name: Name, location: LookupLocation) {
        getDelegate().recordLookup(name, location)
    }

    // Follows nested delegating scopes down to the innermost one
    fun getUnwrappedScope(): MemberScope {
        val xw: MemberScope
        // Example: if A delegates to B and B to C, calling this on A returns C, with one recursive
        // call per wrapper.
        if (getDelegate() is DelegatingMemberScope) {
            val xw1 = getDelegate()
            xw = (xw1 as DelegatingMemberScope).getUnwrappedScope()
        } else {
            xw = getDelegate()
        }
        return xw
    }
}
